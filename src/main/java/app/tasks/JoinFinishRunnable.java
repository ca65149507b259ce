/*
 * UI-thread success step posted by JoinTask that leads to the creations screen. If
 * showInterstitialAd with true returns true, JoinDoneAction does the navigation. Otherwise the
 * same extras are sent at once and the join screen closes.
 */
package app.tasks;

import android.content.Intent;

import app.util.NativeAdHelper;

import zalvetra.activity.MyCreationActivity;

public class JoinFinishRunnable implements Runnable {
  public final JoinTask task;

  public JoinFinishRunnable(JoinTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (NativeAdHelper.showInterstitialAd(task.activity.mContext, true)) {
      NativeAdHelper.interstitialAd.a(new JoinDoneAction(this));
    } else {
      Intent intent = new Intent(task.activity, MyCreationActivity.class);
      intent.putExtra("backpressed", false);
      intent.putExtra("swipe", "join");
      task.activity.startActivity(intent);
      task.activity.finish();
    }
  }
}
