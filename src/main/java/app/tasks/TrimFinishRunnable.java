/*
 * UI-thread success step posted by AudioCutRunnable that leads to the creations screen. If
 * showInterstitialAd with true returns true, TrimDoneAction does the navigation. Otherwise the
 * same extras are sent at once and the cut screen closes.
 */
package app.tasks;

import android.content.Intent;

import app.util.NativeAdHelper;

import zalvetra.activity.MyCreationActivity;

public class TrimFinishRunnable implements Runnable {
  public final AudioCutRunnable task;

  public TrimFinishRunnable(AudioCutRunnable task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (NativeAdHelper.showInterstitialAd(task.activity.mContext, true)) {
      NativeAdHelper.interstitialAd.a(new TrimDoneAction(this));
    } else {
      Intent intent = new Intent(task.activity.mContext, MyCreationActivity.class);
      intent.putExtra("backpressed", false);
      intent.putExtra("swipe", "trim");
      task.activity.startActivity(intent);
      task.activity.finish();
    }
  }
}
