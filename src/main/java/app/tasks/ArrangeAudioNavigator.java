/*
 * Opens the audio arranging screen from the merge-selection screen. When a() runs, it first asks
 * NativeAdHelper to show an interstitial, then starts ArrangeAudioActivity with a
 * slide-in-from-the-right transition.
 */
package app.tasks;

import android.content.Intent;

import c.f.b.b.a.b_2;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.util.NativeAdHelper;

import zalvetra.activity.ArrangeAudioActivity;
import zalvetra.activity.SelectAudioForMergeActivity;

public class ArrangeAudioNavigator extends b_2 {
    public final SelectAudioForMergeActivity activity;

    public ArrangeAudioNavigator(SelectAudioForMergeActivity selectAudioForMergeActivity) {
        this.activity = selectAudioForMergeActivity;
    }

    @Override
    public void a() {
        NativeAdHelper.showInterstitialAd(activity, false);
        Intent intent = new Intent(this.activity, ArrangeAudioActivity.class);
        // The flag is set to true on every launch through this class.
        intent.putExtra("isFromTrim", true);
        this.activity.startActivity(intent);
        // Android applies this animation to the launch just started only when it is called right
        // after startActivity.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
