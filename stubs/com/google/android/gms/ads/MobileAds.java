// Stand-in for the Google Mobile Ads SDK (not served): it serves no ads; each ad loads at once as a placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("Ads", "initialized");
    }
}
