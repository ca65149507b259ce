/*
 * Deferred navigation handed to the interstitial ad by MergeFinishRunnable. Its a() calls
 * showInterstitialAd with false, opens the creations screen with backpressed false and no swipe
 * extra, then closes the conversion screen.
 */
package app.tasks;

import android.content.Intent;

import c.f.b.b.a.b_2;

import app.util.NativeAdHelper;

import zalvetra.activity.MyCreationActivity;

public class MergeDoneAction extends b_2 {
  public final MergeFinishRunnable owner;

  public MergeDoneAction(MergeFinishRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    NativeAdHelper.showInterstitialAd(owner.task.activity.mContext, false);
    Intent intent = new Intent(owner.task.activity.mContext, MyCreationActivity.class);
    intent.putExtra("backpressed", false);
    owner.task.activity.startActivity(intent);
    owner.task.activity.finish();
  }
}
