package c.f.b.b.e.a;

import android.content.Context;

/**
 * Ads stand-in: the ads client; a.c_4.a(context, unitId, adapters) starts a native ad loader's
 * builder for the unit.
 */
public class vY {
    public static final vY a = new vY();
    public final Factory c_4 = new Factory();

    public static class Factory {
        public CY a(Context context, String adUnitId, ud adapters) {
            return new CY();
        }
    }
}
