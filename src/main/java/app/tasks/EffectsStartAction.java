/*
 * Deferred navigation handed to the interstitial ad by AudiorecordDoneRunnable. Its a() calls
 * showInterstitialAd with false, starts the effects screen with the prepared intent, finishes the
 * recording screen and applies the slide transition.
 */
package app.tasks;

import android.content.Intent;

import c.f.b.b.a.b_2;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.util.NativeAdHelper;

public class EffectsStartAction extends b_2 {
  public final AudiorecordDoneRunnable owner;
  public final Intent intent;

  public EffectsStartAction(AudiorecordDoneRunnable owner, Intent intent) {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public void a() {
    NativeAdHelper.showInterstitialAd(owner.activity, false);
    owner.activity.startActivity(intent);
    owner.activity.finish();
    owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }
}
