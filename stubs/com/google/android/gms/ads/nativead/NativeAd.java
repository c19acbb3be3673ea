// Stand-in for the Google Mobile Ads SDK (not served): a loaded native ad.
package com.google.android.gms.ads.nativead;

import android.util.Log;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public void destroy() { Log.i("Ads", "native ad destroyed"); }
}
