/*
 * Success step for the voice changer. It shows the saved file's path in a toast, deletes the
 * temporary file and navigates to the creations screen. Navigation goes through
 * VoiceChangerDoneAction when showInterstitialAd with true returns true, and happens at once
 * otherwise. Every call uses the static ProcessVoiceChanger.activity, and the constructor's
 * activity argument is not stored.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.util.NativeAdHelper;

import java.io.File;

import zalvetra.activity.MyCreationActivity;
import zalvetra.activity.OpenAudioActivity;
import zalvetra.activity.ProcessVoiceChanger;

public class VoiceChangerDoneRunnable implements Runnable {
  public final File sourceFile;
  public final File tempFile;

  public VoiceChangerDoneRunnable(ProcessVoiceChanger activity, File sourceFile, File tempFile) {
    this.sourceFile = sourceFile;
    this.tempFile = tempFile;
  }

  @Override
  public void run() {
    Toast.makeText(ProcessVoiceChanger.activity, sourceFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    // The delete result is ignored, so navigation goes on whether or not the temp file was
    // removed.
    tempFile.delete();

    if (NativeAdHelper.showInterstitialAd(ProcessVoiceChanger.activity, true)) {
      NativeAdHelper.interstitialAd.a(new VoiceChangerDoneAction(this));
    } else {
      Intent intent = new Intent(ProcessVoiceChanger.activity, MyCreationActivity.class);
      ProcessVoiceChanger.activity.startActivity(intent);
      ProcessVoiceChanger.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

      Activity currentActivity = OpenAudioActivity.currentActivity;
      // The null check covers the case where the static picker field holds no screen.
      if (currentActivity != null) {
        currentActivity.finish();
      }

      ProcessVoiceChanger.activity.finish();
    }
  }
}
