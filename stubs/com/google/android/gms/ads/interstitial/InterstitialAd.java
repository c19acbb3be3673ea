// Stand-in for the Google Mobile Ads SDK (not served): an interstitial that, shown, writes to the log and is closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        Log.i("Ads", "interstitial loaded " + adUnitId);
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) { Log.i("Ads", "interstitial shown"); }
}
