// Stand-in for the Google Mobile Ads SDK (not served): loads a native ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    /**
     * Answers at once with an empty ad; the SDK loads over the network first.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "native ad loaded " + builder.adUnitId);
        builder.listener.onNativeAdLoaded(new NativeAd());
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { this.listener = listener; return this; }

        public AdLoader build() { return new AdLoader(this); }
    }
}
