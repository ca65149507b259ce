package c.f.b.b.e.a;

import android.graphics.drawable.Drawable;

import c.f.b.b.a.b.j;
import c.f.b.b.a.k;

/**
 * Ads stand-in: the one native ad the stand-in delivers, with its text assets set and no icon
 * (c_4) or video.
 */
public class qa extends j {
    public Image c_4;
    private final k videoController = new k();

    public static class Image {
        public Drawable b_4;
    }

    public String a() {
        return "Ads stand-in";
    }

    public String b() {
        return "An ad delivered by the ads stand-in.";
    }

    public String c() {
        return "Install";
    }

    public String d() {
        return "Sample ad";
    }

    public String e() {
        return "Free";
    }

    public Double f() {
        return 4.5;
    }

    public String g() {
        return "Store";
    }

    public k h() {
        return videoController;
    }
}
