/*
 * Deferred navigation handed to the interstitial ad by JoinFinishRunnable. Its a() calls
 * showInterstitialAd with false, opens the creations screen with backpressed false and swipe
 * "join", then closes the join screen.
 */
package app.tasks;

import android.content.Intent;

import c.f.b.b.a.b_2;

import app.util.NativeAdHelper;

import zalvetra.activity.MyCreationActivity;

public class JoinDoneAction extends b_2 {
  public final JoinFinishRunnable owner;

  public JoinDoneAction(JoinFinishRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    NativeAdHelper.showInterstitialAd(owner.task.activity.mContext, false);
    Intent intent = new Intent(owner.task.activity, MyCreationActivity.class);
    intent.putExtra("backpressed", false);
    intent.putExtra("swipe", "join");
    owner.task.activity.startActivity(intent);
    owner.task.activity.finish();
  }
}
