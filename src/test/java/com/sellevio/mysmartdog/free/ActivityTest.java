/*
 * Robolectric tests of the launched UnityPlayerActivity that read back what happened from the
 * captured Android log. The Unity player stub logs each call and each UnitySendMessage under
 * "Unity", and the ad stubs log under "Ads". The static helpers sent, logged and launch are shared
 * with AdsTest and PurchaseTest. Each test starts the activity through Start.launch, which
 * resolves the manifest's launcher intent and runs setup. It then checks child views, started
 * intents, dialogs, toasts or log lines.
 */
package com.sellevio.mysmartdog.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    // what the game received, as "object.method(text)"
    public static List<String> sent() {
        // A message logged as "UnitySendMessage AndroidCallBack.paycallback(a)" comes back as
        // "AndroidCallBack.paycallback(a)".
        return logged("Unity", "UnitySendMessage ");
    }

    /**
     * Keeps, in logging order, only the messages under the tag that start with the prefix, and
     * strips that prefix. An empty prefix keeps every message whole.
     */
    public static List<String> logged(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                out.add(item.msg.substring(prefix.length()));
            }
        }
        return out;
    }

    public static UnityPlayerActivity launch() throws Exception {
        // The cast holds only while the manifest's launcher activity is UnityPlayerActivity;
        // otherwise it throws ClassCastException.
        return (UnityPlayerActivity) Start.launch().get();
    }

    @Test
    public void launchSetsUpUnityAdsAndBillingAndPassesLifecycleAndInput() throws Exception {
        ActivityController<?> controller = Start.launch();
        UnityPlayerActivity activity = (UnityPlayerActivity) controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity view is child 0 of the content frame; AdsTest finds the ad banner as child 1.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The rewarded stub answers its load at once, so a video is already available right after
        // launch.
        assertTrue(activity.canPlayVideo());
        assertTrue(logged(UnityPlayerActivity.TAG, "InPurchaseHelper: ").contains("onSetupSuccess 初始化完成"));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        // Three memory calls are made here, but only two lowMemory entries are expected below, so
        // one of them must not reach the player.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The expected list has configurationChanged and a single created, so this change reaches
        // the running activity instead of recreating it.
        controller.configurationChange(landscape).windowFocusChanged(false).pause().stop().destroy();

        List<String> calls = new ArrayList<>();
        // The first word is the call name; for example, "injectEvent KeyEvent { ... }" gives
        // "injectEvent".
        for (String call : logged("Unity", "")) {
            calls.add(call.split(" ")[0]);
        }
        assertEquals(Arrays.asList("created", "start", "resume", "injectEvent", "injectEvent", "injectEvent", "lowMemory", "lowMemory",
                "configurationChanged", "windowFocusChanged", "pause", "stop", "destroy"), calls);
        // Entry 0 is the banner's "loaded ..." line, which subList(1, 4) skips. The remaining
        // three come from setup's resume and the later pause and destroy; stop passes nothing to
        // the banner.
        assertEquals(Arrays.asList("resume", "pause", "destroy"), logged("Ads", "banner ").subList(1, 4));
    }

    @Test
    public void billingEnvironmentAnswersFromPlayServices() throws Exception {
        // Robolectric has no Play Store: GoogleApiAvailability answers SERVICE_INVALID
        assertFalse(launch().checkBillEnvironment());
    }

    @Test
    public void bannerHeightFollowsScreenWidthInDp() throws Exception {
        int[] heights = new int[3];
        String[] widths = {"w400dp-h900dp-xhdpi", "w600dp-h900dp-xhdpi", "w800dp-h900dp-xhdpi"};
        for (int i = 0; i < 3; i++) {
            // The new qualifiers apply to the next launch, so each pass starts a fresh activity at
            // that screen width.
            RuntimeEnvironment.setQualifiers(widths[i]);
            heights[i] = launch().GetBannerHeight();
        }
        assertEquals("[50, 75, 90]", Arrays.toString(heights));
    }

    @Test
    public void commentOpensTheMarketPage() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.comment();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The id ends in mysmartdog1, as does the BuildConfig package that Start reads the
        // application id from, not in the Java package name.
        assertEquals("market://details?id=com.sellevio.mysmartdog1.free", intent.getDataString());
    }

    @Test
    public void shareOffersThePictureThroughTheFileProvider() throws Exception {
        UnityPlayerActivity activity = launch();
        // as on Android, the public folders lie in external storage (Robolectric keeps the two apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // dog.jpg is never written, so the chooser and the URI are built from the path alone.
        activity.share(UnityPlayerActivity.getCaptureImgPath() + "dog.jpg");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.sellevio.mysmartdog1.free.provider/external/DCIM/Camera/dog.jpg", uri.toString());
        assertEquals(Collections.singletonList("AndroidCallBack.ShareCallBack(false)"), sent());
    }

    @Test
    public void dialogAndToastShowTheirText() throws Exception {
        UnityPlayerActivity activity = launch();
        // ShowDialog returns before any button is pressed; the dialog is still open when the
        // shadow reads it.
        assertEquals("Java return", activity.ShowDialog("Title", "Content"));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Title", dialog.getTitle());
        assertEquals("Content", dialog.getMessage());
        activity.ShowToast("Toast");
        assertEquals("Toast", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callUnityFunctionsSendPayCallback() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.callUnityFunc("a");
        activity.callUnityIsNative("b");
        // Both entry points answer through the same paycallback, in call order.
        assertEquals(Arrays.asList("AndroidCallBack.paycallback(a)", "AndroidCallBack.paycallback(b)"), sent());
    }

    @Test
    public void captureFolderIsMadeAndFilesGoToTheMediaScanner() throws Exception {
        UnityPlayerActivity activity = launch();
        String path = UnityPlayerActivity.getCaptureImgPath();
        // The path ends in a separator, so callers append only the file name.
        assertTrue(path.endsWith("/DCIM/Camera/"));
        assertTrue(new File(path).isDirectory());
        // The shadow records the path handed to the media scanner even though the file does not
        // exist.
        activity.flushCameraEnviroment(path + "dog.jpg");
        assertEquals(Collections.singleton(path + "dog.jpg"), ShadowMediaScannerConnection.getSavedPaths());
    }
}
