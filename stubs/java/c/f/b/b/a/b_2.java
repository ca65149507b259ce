package c.f.b.b.a;

/**
 * Ads stand-in: the ad listener. a() the ad closed, a(int) it failed to load, c() the user left
 * the app, d() it loaded, e() it opened. Each does nothing unless overridden.
 */
public abstract class b_2 {
    public void a() {
    }

    public void a(int code) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
