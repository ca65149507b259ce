/*
 * Opens AudiorecordActivity from StartFragment with a slide, after calling showInterstitialAd with
 * false. StartFragment hands an instance of this class to NativeAdHelper.interstitialAd when its
 * first ad call returns true.
 */
package app.media.pick;

import android.content.Intent;

import c.f.b.b.a.b_2;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.util.NativeAdHelper;

import zalvetra.activity.AudiorecordActivity;

public class RecordStartListener extends b_2 {
    public final StartFragment owner;

    public RecordStartListener(StartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        NativeAdHelper.showInterstitialAd(owner.getActivity(), false);
        owner.startActivity(new Intent(owner.getActivity(), AudiorecordActivity.class));
        owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
