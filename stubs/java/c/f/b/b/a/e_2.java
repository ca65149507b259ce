package c.f.b.b.a;

/**
 * Ads stand-in: a banner size; g is the full-width banner.
 */
public class e_2 {
    public static final e_2 g = new e_2();
}
