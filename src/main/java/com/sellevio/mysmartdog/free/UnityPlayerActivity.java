/*
 * Hosts the Unity player view and forwards lifecycle, memory, configuration, focus and input
 * events to it; the ad helper also receives start, pause, resume, stop and destroy. onCreate fills
 * the static unityPlayerActivity and ad_admob fields, which the other methods and InPurchaseHelper
 * depend on, and it initializes ads and then billing. The public instance methods are entry points
 * called from the game side, and they report results through UnitySendMessage to the
 * "AndroidCallBack" object. Several entry points are empty or return fixed values.
 */
package com.sellevio.mysmartdog.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sellevio.mysmartdog.free.AdmobSdk.Ad_Admob;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Objects;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    /**
     * Set in onCreate; InPurchaseHelper's consume listener and the static helpers such as
     * checkPlayServices read it, so they rely on onCreate having run.
     */
    public static UnityPlayerActivity unityPlayerActivity;
    /**
     * Name of the Unity object that receives callbacks; several methods pass the same name as a
     * literal string instead.
     */
    public final static String UnityCallBackName = "AndroidCallBack";
    public static Ad_Admob ad_admob;
    public static boolean facebookb = false;
    public static boolean gift = false;
    public static String TAG = "MySmartDogLogData";
    //是否是测试的admob
    public static boolean isAdmobTest = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        unityPlayerActivity = this;
        ad_admob = new Ad_Admob();
        ad_admob.initSdk(unityPlayerActivity);
        // Billing is initialized after ads, with this activity as the host for purchase flows.
        InPurchaseHelper.Inst.OnInit(this);
    }
    public void showNativeAdForLoading(){}
    public void HasMore(){
    }
    public void More(){
        //nop
    }
    public static boolean checkPlayServices() {
        //checkplay services
        boolean result = false;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Only SUCCESS counts; any other status code makes checkPlayServices and
        // checkBillEnvironment return false.
        int resultCode = googleAPI.isGooglePlayServicesAvailable(unityPlayerActivity);
        if (resultCode == ConnectionResult.SUCCESS) {
            result = true;
        }
        return result;
    }


    public void PayGoogle(final String skuID){
        InPurchaseHelper.Inst.purchaseItem(skuID);
    }
    public boolean checkBillEnvironment(){
        return checkPlayServices();
    }

    //c# 调用Java； Java调用unity;
    public int GetBannerHeight(){
        int result =  50;
        DisplayMetrics dm = unityPlayerActivity.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        float density = unityPlayerActivity.getResources().getDisplayMetrics().density;
        // dp:  px/density;
        Log.d("WHP", "----widthPixels----"+widthPixels +" -density---"+ density);
        // The width is converted to dp and the cast truncates. For example, 1080 px at density
        // 2.75 gives 392 dp, so the result is 50; 1536 px at density 2.0 gives 768 dp, so the
        // result is 90. Widths under 320 dp keep the default 50.
        int  dp = (int) (widthPixels / density);
        if (dp >= 320 && dp < 468) {//320x50
            result = 50;
        } else if (dp>=468 && dp<728) {//468x60
            result = 75;
        } else if (dp>=728) {//728x90
            result = 90;
        }
        return result;
    }


    public void hideBannerAD(){
        ad_admob.hideBannerAD();
    }
    public void showBannerAD(){
        ad_admob.showBannerAD();
    }

    public void SetVibrator(){

    }

    /**
     * When a video is ready, the caller's own context string is echoed back; otherwise the reply
     * is "false".
     */
    public void IsHaveVideo(String context) {
        if (canPlayVideo()) {
            UnityPlayer.UnitySendMessage("AndroidCallBack", "IsHaveVideoCallBack", context);
            return;
        }
        UnityPlayer.UnitySendMessage("AndroidCallBack", "IsHaveVideoCallBack", "false");
    }
    /**
     * The "VideoAd1" placement ends in watchVideoComplete, which maps it to PlayVideoCallBack.
     */
    public void PlayVideo() {
        if (this.canPlayVideo()) {
            ad_admob.playVideo("VideoAd1"); 
        }
    }

    public boolean canPlayVideoGift() {
        return false;
    }
    public boolean canPlayVideo() {
        return ad_admob.hasVideoAd();
    }
    /**
     * The "VideoAd2" placement ends in watchVideoComplete, which maps it to
     * PlayVideoSuspendCallback.
     */
    public void playRewardVideo() {
        if (canPlayVideo()) {
            ad_admob.playVideo("VideoAd2");
            return;
        }
    }
    public void playVideoGift() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs when no result data came back; the result is always passed on to super.
        if(data == null){
            Log.d("onActivityResult", "requestCode =  " + requestCode  + "   ,resultCode=" + resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    public void comment() {
        unityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("market://details?id=" + unityPlayerActivity.getPackageName());
                intent.setData(content_url);
                unityPlayerActivity.startActivity(intent);
            }
        });

    }

    public void ShowAdInterstitial(String AdType) {
        ad_admob.showInterstitialAd();
    }
    public void showOptAD (String icon_url, String name, String id, String packname) {}
    public void  hideOptAD () {}
    public static  boolean  getfacebooktype(){
        return  false;
    }
    public void showfacebook(){

    }

    public void  queryPurchasesInApp(){
        return ;
    }

    public void showOffer(){}


    /**
     * The file is shared as an image: the second setType replaces "text/plain" with "image/jpg".
     * ShareCallBack is sent with "false" right after the chooser opens, before the user picks a
     * target.
     */
    public void share(String path) {

        Log.d("Tips", "  android 分享============>  ");
        unityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                intent.putExtra(Intent.EXTRA_TEXT, "I would like to share this with you...");
                File file = new File(path);
                // FileProvider needs a provider declared with the authority packageName +
                // ".provider", and the file must be under its configured paths; otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(UnityPlayerActivity.this, UnityPlayerActivity.this.getPackageName() + ".provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, photoURI );
                intent.setType("image/jpg");

                unityPlayerActivity.startActivity(Intent.createChooser(intent, unityPlayerActivity.getTitle()));
                UnityPlayer.UnitySendMessage("AndroidCallBack", "ShareCallBack", "false");
            }
        });
        return;
    }

    public boolean isNativeLoaded() {

        return ad_admob.hasNativeAd();
    }
    public void IsNativeShow() {
        if(this.isNativeLoaded()) {
            UnityPlayer.UnitySendMessage("AndroidCallBack", "IsNativeCallBack", "true");
        }
        else {
            UnityPlayer.UnitySendMessage("AndroidCallBack", "IsNativeCallBack", "false");
        }
    }
    public void showNativeAd() {
    }
    public void showNativeAdWithRect(int x, int y, int width, int height, int bannerType) {

    }
    public void hideNativeAd()
    {
        ad_admob.hideNativeAd();
    }

    /**
     * Sends to the same "paycallback" method that callUnityFunc uses.
     */
    public void callUnityIsNative(String context){
        UnityPlayer.UnitySendMessage(UnityCallBackName, "paycallback", context);
    }

    public void showSuccessAdEnd(){

    }
    public void showSuccessAdBegin(){

    }

    /**
     * The dialog is posted to the UI thread and the fixed string returns at once, so the return
     * value never reflects the user's action.
     */
    public String ShowDialog(final String _title, final String _content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(unityPlayerActivity);
                builder.setTitle(_title).setMessage(_content).setPositiveButton("Down", null);
                builder.show();
            }
        });
        return "Java return";
    }
    /**
     * Posting to the UI thread lets this be called from any thread.
     */
    public void ShowToast(String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Receives the SKU that InPurchaseHelper delivers after a successful consume; the log prints
     * the literal word, not the value.
     */
    public void callUnityFunc(String content){
        UnityPlayer.UnitySendMessage(UnityCallBackName, "paycallback", content);
        Log.d("callUnityFunc", "content");
    }
    /**
     * The path is discarded; the call only makes sure the DCIM/Camera folder exists.
     */
    public  void GetCapturePathe(){
        getCaptureImgPath();
    }
    public static String getCaptureImgPath() {
        // The returned path ends with a slash, and the mkdirs result is not checked.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";
        File folder = new File(path);
        folder.mkdirs();
        return path;
    }
    /**
     * Asks the media scanner to index the saved image so that gallery apps list it.
     */
    public void flushCameraEnviroment(String imagePath) {
        MediaScannerConnection.scanFile(unityPlayerActivity, new String[]{imagePath}, null, null);
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Makes getIntent return the newest intent instead of the one that first launched the
        // activity.
        setIntent(intent);
    }

    @Override protected void onDestroy ()
    {
        // The Unity player is torn down before super.onDestroy, and the ad helper after it.
        mUnityPlayer.destroy();
        super.onDestroy();
        ad_admob.onDestroy();
    }

    //广告sdk 生命周期;
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        ad_admob.onPause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        ad_admob.onResume();

    }

    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
        ad_admob.onStart();
    }

    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
        ad_admob.onStop();
    }


    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical trim level reaches the player as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player. Other events take the default
        // dispatch, which reaches the onKeyDown and onKeyUp overrides that inject them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    /**
     * Left empty, so pressing back does not finish the activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Only error 0 sends a callback; any other code, or an unknown placement, sends nothing.
     */
    public static void watchVideoComplete(int error, String placementId) {
        if(error == 0) {
            if(Objects.equals(placementId,"VideoAd1")) {
                UnityPlayer.UnitySendMessage("AndroidCallBack", "PlayVideoCallBack", "false");
            }
            else if(Objects.equals(placementId,"VideoAd2")) {
                UnityPlayer.UnitySendMessage("AndroidCallBack", "PlayVideoSuspendCallback", "false");
            }
        }
    }

}
