package c.f.b.b.e.a;

import c.f.b.b.a.b.j;

/**
 * Ads stand-in: wraps the listener told of a loaded native ad.
 */
public class za {
    public final j.b_2 a;

    public za(j.b_2 listener) {
        this.a = listener;
    }
}
