package c.f.b.b.a;

/**
 * Ads stand-in: a native ad's video controller. The stand-in's ads have no video, so a() is false.
 */
public class k {
    private a_2 callbacks;

    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Told when the ad's video ends.
     */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
