/*
 * Deferred navigation handed to the interstitial ad from the audio list adapter. Its a() calls
 * showInterstitialAd with false, starts the prepared intent and applies the slide transition. The
 * list screen is not finished.
 */
package app.tasks;

import android.content.Intent;

import c.f.b.b.a.b_2;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.util.NativeAdHelper;

import zalvetra.activity.OpenAudioActivity;

public class StartIntentAction extends b_2 {
  public final OpenAudioActivity.AudioAdapter owner;
  public final Intent intent;

  public StartIntentAction(OpenAudioActivity.AudioAdapter owner, Intent intent) {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public void a() {
    NativeAdHelper.showInterstitialAd(owner.activity, false);
    owner.activity.startActivity(intent);
    owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }
}
