package c.f.c.d;

/**
 * Stand-in for the JSON library's stream reader, with the members c/f/c/d/a_2.java uses. It reads
 * a given sequence of token codes (8 to 10 values, 12 to 14 names): i is the peeked code, 0 when
 * none is peeked; n() peeks the next one, B() names it and s() tells where the reader is.
 */
public class b_2 {
    private final int[] tokens;
    private int position;
    public int i;

    public b_2(int... tokens) {
        this.tokens = tokens;
    }

    public int n() {
        i = position < tokens.length ? tokens[position++] : 17;
        return i;
    }

    public String B() {
        return "token " + i;
    }

    public String s() {
        return " at token " + position;
    }
}
