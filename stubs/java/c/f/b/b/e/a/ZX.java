package c.f.b.b.e.a;

import c.f.b.b.a.b_2;

/**
 * Ads stand-in: wraps the ad listener of a native ad loader.
 */
public class ZX {
    public final b_2 a;

    public ZX(b_2 listener) {
        this.a = listener;
    }
}
