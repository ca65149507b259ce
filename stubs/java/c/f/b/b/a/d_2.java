package c.f.b.b.a;

import java.util.HashSet;
import java.util.Set;

/**
 * Ads stand-in: an ad request. a_2 is its builder, whose a.d holds the test device ids; a() builds
 * it, and the request keeps the same parameters in a.
 */
public class d_2 {
    public final Params a;

    d_2(Params params) {
        this.a = params;
    }

    public static class Params {
        public final Set<String> d = new HashSet<>();
    }

    public static class a_2 {
        public final Params a = new Params();

        public d_2 a() {
            return new d_2(a);
        }
    }
}
