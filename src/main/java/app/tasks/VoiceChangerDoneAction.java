/*
 * Deferred navigation handed to the interstitial ad by VoiceChangerDoneRunnable. It reaches the
 * screen through the static ProcessVoiceChanger.activity and ignores its constructor argument. Its
 * a() calls showInterstitialAd with false and opens the creations screen with the slide
 * transition. It finishes the audio picker screen if OpenAudioActivity.currentActivity is set,
 * then finishes the voice changer screen.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;

import c.f.b.b.a.b_2;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.util.NativeAdHelper;

import zalvetra.activity.MyCreationActivity;
import zalvetra.activity.OpenAudioActivity;
import zalvetra.activity.ProcessVoiceChanger;

public class VoiceChangerDoneAction extends b_2 {

  public VoiceChangerDoneAction(VoiceChangerDoneRunnable owner) {
  }

  @Override
  public void a() {
    NativeAdHelper.showInterstitialAd(ProcessVoiceChanger.activity, false);
    Intent intent = new Intent(ProcessVoiceChanger.activity, MyCreationActivity.class);
    ProcessVoiceChanger.activity.startActivity(intent);
    ProcessVoiceChanger.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    Activity currentActivity = OpenAudioActivity.currentActivity;
    if (currentActivity != null) {
      currentActivity.finish();
    }

    ProcessVoiceChanger.activity.finish();
  }
}
