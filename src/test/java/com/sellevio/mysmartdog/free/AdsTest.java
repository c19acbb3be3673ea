/*
 * Robolectric tests of the activity's ad calls, driven through the Google Mobile Ads stubs, which
 * load every ad at once and log under "Ads". Results are read from the view tree, from the log and
 * from the messages sent to Unity.
 */
package com.sellevio.mysmartdog.free;

import static com.sellevio.mysmartdog.free.ActivityTest.launch;
import static com.sellevio.mysmartdog.free.ActivityTest.logged;
import static com.sellevio.mysmartdog.free.ActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void bannerIsShownAndHiddenAtTheBottom() throws Exception {
        UnityPlayerActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 1 of the content frame is the banner, added after the Unity view at child 0.
        View banner = content.getChildAt(1);
        assertEquals(View.GONE, banner.getVisibility());
        // The test runs on the main thread, so runOnUiThread runs the task at once and visibility
        // has changed before the next assert.
        activity.showBannerAD();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Idling the main looper runs the pending layout pass, which sets the banner's bounds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(content.getHeight(), banner.getBottom());
        // The stub's AdSize.BANNER is 50 dp high; at density 2 that is 100 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
        activity.hideBannerAD();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void watchedVideosAnswerByPlacement() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.IsHaveVideo("level2");
        activity.PlayVideo();
        activity.playRewardVideo();
        assertEquals(Arrays.asList("AndroidCallBack.IsHaveVideoCallBack(level2)", "AndroidCallBack.PlayVideoCallBack(false)",
                "AndroidCallBack.PlayVideoSuspendCallback(false)"), sent());
    }

    @Test
    public void interstitialIsShownAndTheNextLoaded() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.ShowAdInterstitial("pause");
        List<String> interstitial = logged("Ads", "interstitial ");
        // Entry 0 is the first "loaded", entry 1 "shown", and entry 2 the reload after showing, so
        // the list holds three entries.
        assertEquals(Arrays.asList("shown", 3), Arrays.asList(interstitial.get(1), interstitial.size()));
    }

    @Test
    public void nativeAdIsGoneOnceHidden() throws Exception {
        UnityPlayerActivity activity = launch();
        // The native stub loads only during launch, and hideNativeAd destroys that ad, so the
        // second check answers false.
        activity.IsNativeShow();
        activity.hideNativeAd();
        activity.IsNativeShow();
        assertEquals(Arrays.asList("AndroidCallBack.IsNativeCallBack(true)", "AndroidCallBack.IsNativeCallBack(false)"), sent());
    }
}
