// Stand-in for the Google Mobile Ads SDK (not served): the banner loads as a solid bar.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize size) {}
    public void setAdUnitId(String id) { adUnitId = id; }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(255, 193, 7));
        Log.i("Ads", "banner loaded " + adUnitId);
    }

    public void pause() { Log.i("Ads", "banner pause"); }
    public void resume() { Log.i("Ads", "banner resume"); }
    public void destroy() { Log.i("Ads", "banner destroy"); }
}
