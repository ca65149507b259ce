/*
 * Deferred navigation handed to the interstitial ad by TrimFinishRunnable. Its a() calls
 * showInterstitialAd with false, opens the creations screen with backpressed false and swipe
 * "trim", then closes the cut screen.
 */
package app.tasks;

import android.content.Intent;

import c.f.b.b.a.b_2;

import app.util.NativeAdHelper;

import zalvetra.activity.MyCreationActivity;

public class TrimDoneAction extends b_2 {
  public final TrimFinishRunnable owner;

  public TrimDoneAction(TrimFinishRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    NativeAdHelper.showInterstitialAd(owner.task.activity.mContext, false);
    Intent intent = new Intent(owner.task.activity.mContext, MyCreationActivity.class);
    intent.putExtra("backpressed", false);
    intent.putExtra("swipe", "trim");
    owner.task.activity.startActivity(intent);
    owner.task.activity.finish();
  }
}
