/*
 * UI-thread success step posted by VidToAudioTask. If showInterstitialAd with true returns true,
 * MergeDoneAction handles navigation. Otherwise the creations screen opens at once with
 * backpressed false and, unlike the join and trim paths, no swipe extra.
 */
package app.tasks;

import android.content.Intent;

import app.util.NativeAdHelper;

import zalvetra.activity.MyCreationActivity;

public class MergeFinishRunnable implements Runnable {
  public final VidToAudioTask task;

  public MergeFinishRunnable(VidToAudioTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (NativeAdHelper.showInterstitialAd(task.activity.mContext, true)) {
      NativeAdHelper.interstitialAd.a(new MergeDoneAction(this));
    } else {
      Intent intent = new Intent(task.activity.mContext, MyCreationActivity.class);
      intent.putExtra("backpressed", false);
      task.activity.startActivity(intent);
      task.activity.finish();
    }
  }
}
