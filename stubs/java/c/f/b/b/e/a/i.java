package c.f.b.b.e.a;

import c.f.b.b.a.b.c_2;

/**
 * Ads stand-in: wraps the native ad options of a loader.
 */
public class i {
    public final c_2 a;

    public i(c_2 options) {
        this.a = options;
    }
}
