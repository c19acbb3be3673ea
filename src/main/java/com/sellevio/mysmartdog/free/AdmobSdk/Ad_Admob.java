/*
 * Wraps the Google Mobile Ads SDK for the Unity activity. initSdk must run first: it stores the
 * activity, adds a hidden full-width banner at the bottom of the content view and starts loading a
 * rewarded, an interstitial and a native ad. Each load callback stores its ad in a field, and
 * hasVideoAd and hasNativeAd test that field for null. Showing a rewarded or interstitial ad
 * happens on the UI thread, takes the ad out of its field and loads the next one. The rewarded
 * path reports its outcome to UnityPlayerActivity.watchVideoComplete.
 */
package com.sellevio.mysmartdog.free.AdmobSdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.sellevio.mysmartdog.free.UnityPlayerActivity;

public class Ad_Admob {
    // the Google Mobile Ads SDK's published sample ad units
    private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";
    private static final String NATIVE_ID = "ca-app-pub-3940256099942544/2247696110";

    private Activity activity;
    /**
     * Built in initSdk. The show, hide, resume, pause and destroy calls dereference it, so they
     * throw if initSdk has not run.
     */
    private AdView bannerView;
    /**
     * Null until a load succeeds, and null again from the moment playVideo takes the ad to show
     * it.
     */
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;

    public void initSdk(Activity activityIN) {
        activity = activityIN;
        MobileAds.initialize(activity);
        bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(BANNER_ID);
        bannerView.setVisibility(View.GONE);
        // Full width at the bottom, with AdSize.BANNER's height converted to pixels for this
        // screen; for example, 50 dp at density 2 gives 100 px.
        activity.addContentView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AdSize.BANNER.getHeightInPixels(activity), Gravity.BOTTOM));
        bannerView.loadAd(new AdRequest.Builder().build());
        loadRewardedAd();
        loadInterstitialAd();
        loadNativeAd();
    }

    /**
     * Only onAdLoaded is overridden, so after a failed load rewardedAd stays null and hasVideoAd
     * answers false.
     */
    private void loadRewardedAd() {
        RewardedAd.load(activity, REWARDED_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }
        });
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    /**
     * Called only from initSdk, so once hideNativeAd destroys the ad, no other ad takes its place
     * and hasNativeAd stays false.
     */
    private void loadNativeAd() {
        new AdLoader.Builder(activity, NATIVE_ID).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                nativeAd = ad;
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public void showBannerAD() {
        setBannerVisibility(View.VISIBLE);
    }

    public void hideBannerAD() {
        setBannerVisibility(View.GONE);
    }

    /**
     * Visibility is changed through runOnUiThread, so callers may be on any thread.
     */
    private void setBannerVisibility(final int visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(visibility);
            }
        });
    }

    public boolean hasVideoAd() {
        return rewardedAd != null;
    }

    // error 0: the player earned the reward before closing the video
    public void playVideo(final String placement) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd == null) {
                    return;
                }
                // A one-element array lets the reward listener set a flag that the dismissal
                // callback reads later.
                final boolean[] earned = {false};
                RewardedAd ad = rewardedAd;
                // The ad is taken out before it is shown, so a second call made while it is on
                // screen finds none and returns without answering Unity.
                rewardedAd = null;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Sends 0 when the reward was earned before dismissal and 1 otherwise,
                        // together with the caller's placement; then the next video starts
                        // loading.
                        UnityPlayerActivity.watchVideoComplete(earned[0] ? 0 : 1, placement);
                        loadRewardedAd();
                    }
                });
                ad.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        earned[0] = true;
                    }
                });
            }
        });
    }

    public void showInterstitialAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no interstitial loaded the call does nothing; otherwise the shown ad is
                // dropped at once and a new one is requested.
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                    interstitialAd = null;
                    loadInterstitialAd();
                }
            }
        });
    }

    public boolean hasNativeAd() {
        return nativeAd != null;
    }

    public void hideNativeAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
            }
        });
    }

    public void onStart() {
        // the banner has no start or stop of its own
    }

    /**
     * Only resume, pause and destroy reach the banner; onStart and onStop pass nothing on.
     */
    public void onResume() {
        bannerView.resume();
    }

    public void onPause() {
        bannerView.pause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        bannerView.destroy();
    }
}
