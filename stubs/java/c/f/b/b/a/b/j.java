package c.f.b.b.a.b;

import c.f.b.b.a.k;

/**
 * Ads stand-in: a native ad's assets. a() advertiser, b() body, c() call to action, d() headline,
 * e() price, f() star rating, g() store, h() video controller. b_2 is told of a loaded ad.
 */
public abstract class j {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Double f();

    public abstract String g();

    public abstract k h();

    public interface b_2 {
        void a(j ad);
    }
}
