/*
 * Tests the ads on Start1Activity. At start the banner slot holds a view of class c.f.b.b.a.f_2.
 * The Record button shows a loading dialog and opens AudiorecordActivity only after the clock
 * moves 800 ms. selectItem(1) puts a native ad with a headline and a visible call-to-action in the
 * banner. The second test checks that stopping the screen while the ad loads still closes the
 * dialog.
 */
package zalvetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.util.LoadingDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTestCase {

    @Test
    public void bannerNativeAdAndInterstitialRunThroughTheAdsStandIn() {
        Start1Activity main = Robolectric.buildActivity(Start1Activity.class).setup().get();
        LinearLayout home = main.findViewById(R.id.llAdBanner);
        assertTrue(home.getChildAt(0) instanceof c.f.b.b.a.f_2);
        assertEquals(View.GONE, main.findViewById(R.id.txtNoSpace).getVisibility());

        click(main.findViewById(R.id.llRecord));
        // The loading fragment is registered under an empty tag.
        LoadingDialogFragment loading = (LoadingDialogFragment) main.getFragmentManager().findFragmentByTag("");
        assertEquals("Loading Ad...", loading.messageText.getText().toString());
        assertTrue(loading.loadingDialog.isShowing());
        // While the dialog shows, no activity has started yet; moving the clock 800 ms both closes
        // the dialog and starts the recorder.
        assertNull(nextStarted());
        idle(800);
        assertFalse(loading.loadingDialog.isShowing());
        nextStarted(AudiorecordActivity.class);

        main.selectItem(1);
        // idle(0) runs the pending main-thread tasks without moving the clock.
        idle(0);
        LinearLayout banner = main.findViewById(R.id.llAdBanner);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) banner.getChildAt(0);
        assertEquals("Sample ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.VISIBLE, ad.getCallToActionView().getVisibility());
    }

    @Test
    public void leavingWhileTheAdLoadsClosesTheLoadingDialog() {
        ActivityController<Start1Activity> screen = Robolectric.buildActivity(Start1Activity.class).setup();
        click(screen.get().findViewById(R.id.llRecord));
        LoadingDialogFragment loading = (LoadingDialogFragment) screen.get().getFragmentManager().findFragmentByTag("");
        // The screen is stopped and its state saved before the 800 ms pass, and the dialog must
        // still end up closed.
        screen.pause().stop().saveInstanceState(new Bundle());
        idle(800);
        assertFalse(loading.loadingDialog.isShowing());
    }
}
