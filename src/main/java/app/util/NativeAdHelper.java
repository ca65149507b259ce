/*
 * Loads and shows ads, keeping two pieces of shared static state. interstitialAd is created on the
 * first showInterstitialAd call and reused after that; nativeAd is the last native ad handed to
 * loadNativeAd's listener. showInterstitialAd either shows the interstitial behind a short
 * LoadingDialogFragment or, when interstitialAd.a.b() is false, starts a new request. loadNativeAd
 * either requests a native ad and renders it on arrival, or renders the cached nativeAd at once;
 * both routes go through populateNativeAdView. loadBannerAd builds a fresh banner on each call and
 * hides the txtNoSpace text through HideTextAdListener.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import b.s.N;

import c.f.b.b.a.b.c_2;
import c.f.b.b.a.k;
import c.f.b.b.e.a.CY;
import c.f.b.b.e.a.ZX;
import c.f.b.b.e.a.qa;
import c.f.b.b.e.a.ud;
import c.f.b.b.e.a.vY;
import c.f.b.b.e.a.za;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.voicechanger.audiovideomixer.audioeffect.R;

public class NativeAdHelper
{
    /**
     * Set only by loadNativeAd's listener and never cleared in this class; once set, later
     * loadNativeAd calls that pass a layout render it instead of requesting again.
     */
    public static c.f.b.b.a.b.j nativeAd;
    /**
     * Created lazily by showInterstitialAd and shared by every later call.
     */
    public static c.f.b.b.a.i interstitialAd;
    
    /**
     * Returns true only when showLoading is true and interstitialAd.a.b() is true; the call to
     * interstitialAd.a.c() is then scheduled, or made directly, before returning. Every other case
     * returns false, and whenever interstitialAd.a.b() is false a new request is sent. With
     * showLoading false nothing is ever shown, so that mode only prepares a later call.
     */
    public static boolean showInterstitialAd(final Context context, boolean showLoading)
    {
        // The context and unit id are supplied only on the first call; later calls reuse this
        // instance whatever context they pass.
        if (interstitialAd == null)
        {
            interstitialAd = new c.f.b.b.a.i(context);
            interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }
       
        if (showLoading)
        {
            if (interstitialAd.a.b())
            {
                // A non-Activity context cannot host the loading dialog, so it skips the dialog
                // and calls interstitialAd.a.c() directly.
                if (context instanceof Activity)
                {
                    Activity activity=(Activity) context;
                    try
                    {	
                        final LoadingDialogFragment dialog = new LoadingDialogFragment();
                        // Not cancelable, so the user cannot close the dialog before the delayed
                        // runnable does.
                        dialog.setCancelable(false);
                        dialog.show(activity.getFragmentManager(), "");
                       
                        // Show the ad after a short loading dialog
                        new Handler().postDelayed(new Runnable()
                        {
                            public void run()
                            {
                                // The Handler runs this 800 ms later on the caller's Looper
                                // thread. runOnUiThread then keeps dismiss and a.c() on the UI
                                // thread. The screen may have been left by then, so the dismiss
                                // allows state loss.
                                activity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        dialog.dismissAllowingStateLoss();                                     
                                        interstitialAd.a.c();
                                    }
                                });
                            }
                        }, 800);
                    } catch (Exception e)
                    {
                        // If showing the dialog throws, interstitialAd.a.c() runs at once without
                        // the dialog or the 800 ms delay.
                        e.printStackTrace();
                        interstitialAd.a.c();
                    }
                } else
                {
                    interstitialAd.a.c();
                }
                return true;
            }
            else {
                // A fresh request builder gets the test device id added to its list before the
                // built request is passed to interstitialAd.a.a(...); false tells the caller
                // nothing was shown this time.
                c.f.b.b.a.d_2.a_2 requestBuilder = new c.f.b.b.a.d_2.a_2();
                requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
                interstitialAd.a.a(requestBuilder.a().a);
                return false;
            }
        }
        else
        {
            // Requests only while interstitialAd.a.b() is false, so repeated calls do not send new
            // requests while it is true.
            if (!interstitialAd.a.b())
            {
                c.f.b.b.a.d_2.a_2 requestBuilder = new c.f.b.b.a.d_2.a_2();
                requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
                interstitialAd.a.a(requestBuilder.a().a);
            }
            return false;
        }
    }
    
    /**
     * Requests a new native ad, or renders the cached one into linearLayout, using native_ad1 when
     * isLarge and native_banner_ad otherwise. A null layout always leads to a request and only
     * caches the result, so a later call with a layout can show it without waiting. Any exception
     * is printed and swallowed.
     */
    public static void loadNativeAd(final Activity context, final LinearLayout linearLayout, boolean isLarge)
    {
        try{
            // Load a new ad unless one is cached and there is a layout to show it in
            if (nativeAd == null || linearLayout == null)
            {
                N.a((Object) context, (Object) "context cannot be null");
                CY loaderBuilder = vY.a.c_4.a(context, "YOUR_NATIVE_AD_UNIT_ID", new ud());
                // Stores the ad in nativeAd before rendering, so later calls reuse it even if the
                // rendering below throws.
                c.f.b.b.a.b.j.b_2 loadedListener = ad -> {
                    Log.e( "onUnifiedNativeAdLoaded", " native ad loaded "+ad);
                    nativeAd = ad;
                    if(linearLayout != null){
                        // Only this path sets the container VISIBLE; the cached path below leaves
                        // its visibility as it was.
                        linearLayout.setVisibility(View.VISIBLE);	                   
                        try{
                            UnifiedNativeAdView adView;
                            if (isLarge) {
                                adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_ad1, null);
                                adView.isHardwareAccelerated();
                                NativeAdHelper.populateNativeAdView(nativeAd,adView);
                                // Clearing first keeps a single ad view in the container across
                                // repeated loads.
                                linearLayout.removeAllViews();
                                linearLayout.addView(adView);
                            } else {
                                adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_banner_ad, null);
                                adView.isHardwareAccelerated();
                                NativeAdHelper.populateNativeAdView(nativeAd,adView);
                                linearLayout.removeAllViews();
                                linearLayout.addView(adView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Each registration on loaderBuilder has its own RemoteException catch, so one
                // failing does not stop the later ones.
                try
                {	
                    loaderBuilder.a(new za(loadedListener));
                } catch (RemoteException e)
                {
                    N.d("Failed to add google native ad listener", e);
                }
                NativeAdListener adListener = new NativeAdListener();
                try
                {
                    loaderBuilder.a(new ZX(adListener));
                } catch (RemoteException e)
                {
                    N.d("Failed to set AdListener.", e);
                }
                c_2 adOptions = new c_2.a_2().a();
                try
                {
                    loaderBuilder.a(new c.f.b.b.e.a.i(adOptions));
                } catch (RemoteException e)
                {
                    N.d("Failed to specify native ad options", e);
                }
                c.f.b.b.a.c_2 adLoader;
                try
                {
                    adLoader = new c.f.b.b.a.c_2(context, loaderBuilder.na());
                } catch (RemoteException e)
                {
                    N.c("Failed to build AdLoader.", e);
                    adLoader = null;
                }
                // Same request shape as the interstitial one: a fresh builder with the test device
                // id added to its list.
                c.f.b.b.a.d_2.a_2 requestBuilder = new c.f.b.b.a.d_2.a_2();
                requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
                adLoader.a(requestBuilder.a());
            }
            else{
                try{
                    UnifiedNativeAdView adView;
                    if (isLarge) {
                        adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_ad1, null);
                        adView.isHardwareAccelerated();
                        NativeAdHelper.populateNativeAdView(nativeAd,adView);
                        linearLayout.removeAllViews();
                        linearLayout.addView(adView);
                    } else {
                        adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(R.layout.native_banner_ad, null);
                        adView.isHardwareAccelerated();
                        NativeAdHelper.populateNativeAdView(nativeAd,adView);
                        linearLayout.removeAllViews();
                        linearLayout.addView(adView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Assigns every asset view from its layout id first, then fills them. The headline is always
     * set. For body, call to action, price, store, rating and advertiser, a null value leaves the
     * view INVISIBLE so it keeps its space, while a missing icon uses GONE and frees its space. A
     * layout lacking any of these text, button, image or rating views makes the calls on that view
     * throw NullPointerException.
     */
    public static void populateNativeAdView(c.f.b.b.a.b.j nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());

        // Hide the views of assets the ad does not provide.
        if (nativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        }

        if (((qa) nativeAd).c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((qa) nativeAd).c_4.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }

        if (nativeAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.g());
        }

        if (nativeAd.f() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registers the ad with the view only after every asset view has been assigned and filled
        // above.
        adView.setNativeAd(nativeAd);
        

        // When vc.a() returns true, an EmptyVideoCallbacks instance is passed to vc.a(...).
        k vc = nativeAd.h();

        if (vc.a()) {
            vc.a(new EmptyVideoCallbacks());
        }
    }
    
    /**
     * Finds txtNoSpace and llAdBanner in the activity when view is null, and inside view
     * otherwise; the container must exist or removeAllViews throws. Each call discards the
     * container's contents, then builds a new banner with size e_2.g and a fixed unit id. It
     * requests the banner, adds it, and attaches a HideTextAdListener that hides the text in its
     * d() callback.
     */
    public static void loadBannerAd(Activity context,View view) {
        TextView textView;
        LinearLayout linearLayout;
        if (view == null) {
            textView = (TextView)context.findViewById(R.id.txtNoSpace);
            linearLayout = (LinearLayout) context.findViewById(R.id.llAdBanner);
        } else {
            textView = (TextView) view.findViewById(R.id.txtNoSpace);
            linearLayout = (LinearLayout) view.findViewById(R.id.llAdBanner);
        }
        linearLayout.removeAllViews();
        c.f.b.b.a.f_2 adView = new c.f.b.b.a.f_2(context);
        adView.setAdSize(c.f.b.b.a.e_2.g);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.a(new c.f.b.b.a.d_2.a_2().a());
        linearLayout.addView(adView);
        adView.setAdListener(new HideTextAdListener(textView));
    }
    
}
