package app.util;

import android.util.Log;

import c.f.b.b.a.b_2;

/**
 * Listener of the native ad loads; it only logs a failed load.
 */
public class NativeAdListener extends b_2 {
    @Override
    public void a(int code) {
        Log.e("NativeAdListener", "native ad failed to load: " + code);
    }
}
