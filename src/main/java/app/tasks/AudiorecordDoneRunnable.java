/*
 * Opens the effects screen on the recorded file once a recording stops, or shows an error toast if
 * the file does not exist. When the timer counter is over 60 and showInterstitialAd with true
 * returns true, EffectsStartAction performs the navigation; otherwise it happens at once.
 */
package app.tasks;

import android.content.Intent;
import android.widget.Toast;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.util.NativeAdHelper;

import java.io.File;

import zalvetra.activity.AudiorecordActivity;
import zalvetra.activity.EffectsActivity;

public class AudiorecordDoneRunnable implements Runnable {
  public final AudiorecordActivity activity;

  public AudiorecordDoneRunnable(AudiorecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    File recordedFile = new File(activity.outputPath);
    if (recordedFile.exists()) {
      Intent intent = new Intent(activity, EffectsActivity.class);
      intent.putExtra(Intent.EXTRA_TEMPLATE, true);
      intent.putExtra(Intent.EXTRA_STREAM, recordedFile.getAbsolutePath());

      // The ad call is reached only when the counter exceeds 60, because && stops at the first
      // false operand.
      if (AudiorecordActivity.getRecordCount(activity) > 60
          && NativeAdHelper.showInterstitialAd(activity, true)) {
        NativeAdHelper.interstitialAd.a(new EffectsStartAction(this, intent));
      } else {
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    } else {
      Toast.makeText(activity, "Error, please try again.", Toast.LENGTH_SHORT).show();
    }
  }
}
