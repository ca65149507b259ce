package c.f.b.b.a.b;

/**
 * Ads stand-in: native ad options, made by the builder a_2.
 */
public class c_2 {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
