package c.f.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.f.b.b.e.a.CY;

/**
 * Ads stand-in: the native ad loader built from CY. a(request) loads (no network) and, on the main
 * thread, hands one ad to the loaded listener and tells the ad listener it loaded.
 */
public class c_2 {
    private final CY.Settings settings;

    public c_2(Context context, CY.Settings settings) {
        this.settings = settings;
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (settings.loadedListener != null) {
                settings.loadedListener.a.a(new c.f.b.b.e.a.qa());
            }
            if (settings.adListener != null) {
                settings.adListener.a.d();
            }
        });
    }
}
