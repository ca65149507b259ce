/*
 * Subclass of k.a_2 whose a() does nothing; populateNativeAdView passes one to vc.a(...).
 */
package app.util;

import c.f.b.b.a.k;

public final class EmptyVideoCallbacks extends k.a_2 {
    
    @Override
    public void a() {
    }
}
