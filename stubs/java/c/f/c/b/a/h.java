package c.f.c.b.a;

import c.f.c.d.b_2;

/**
 * Stand-in for the JSON library's reader over an element tree. Its names are kept as strings, so
 * H() hands the peeked name on as a string value (code 9).
 */
public class h extends b_2 {
    public h(int... tokens) {
        super(tokens);
    }

    public void H() {
        if (i == 0) {
            n();
        }
        i = 9;
    }
}
