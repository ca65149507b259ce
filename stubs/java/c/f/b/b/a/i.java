package c.f.b.b.a;

import android.content.Context;

/**
 * Ads stand-in: the full-screen interstitial ad. a(unitId) sets its unit, a(listener) or
 * setAdListener its listener. Its state a loads at once when a.a(request) asks (no network),
 * a.b() tells whether it is loaded, and a.c() shows it: the stand-in closes it at once and tells
 * the listener, so each load shows once.
 */
public class i {
    public final State a = new State();
    private b_2 listener;
    private String adUnitId;

    public i(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public class State {
        private boolean loaded;

        public void a(d_2.Params request) {
            loaded = true;
            if (listener != null) {
                listener.d();
            }
        }

        public boolean b() {
            return loaded;
        }

        public void c() {
            if (!loaded) {
                return;
            }
            loaded = false;
            if (listener != null) {
                listener.e();
                listener.a();
            }
        }
    }
}
