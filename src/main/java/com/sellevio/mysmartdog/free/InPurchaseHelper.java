/*
 * Connects the game to in-app billing: OnInit must run first, since it stores the activity and
 * builds the verifier and the billing helper with the eight in-app SKUs and the listener fields
 * below. purchaseItem starts a purchase and queryPurchasesInApp asks for unconsumed orders. Each
 * completed purchase, and each unconsumed order found, goes through Consume, which records token
 * to SKU in the shared UnConsumeQueue before asking for consumption. When consumption succeeds,
 * the consume listener takes that entry out of the map and hands its SKU to the Unity activity's
 * callUnityFunc. Most failure callbacks only log; ITEM_ALREADY_OWNED instead triggers a requery so
 * the owned item gets consumed and delivered.
 */
package com.sellevio.mysmartdog.free;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class InPurchaseHelper {
    /**
     * Shared instance that the activity initializes in onCreate and calls for purchases.
     */
    public static InPurchaseHelper Inst = new InPurchaseHelper();
    LogHelper logHelper;
    /**
     * Null until OnInit runs; purchaseItem, queryPurchasesInApp and the already-owned requery all
     * use it together with googleBillingUtil, so OnInit has to come first.
     */
    private Activity activity;
    private VerifyPurchaseUtil verifyPurchaseUtil = null;
    private GoogleBillingUtil googleBillingUtil = null;
    private String[] inAppSKUS = {"com.sellevio.mysmartdog1.free.item1", "com.sellevio.mysmartdog1.free.item2", "com.sellevio.mysmartdog1.free.item3",
    "com.sellevio.mysmartdog1.free.item4","com.sellevio.mysmartdog1.free.item5","com.sellevio.mysmartdog1.free.item6",
    "com.sellevio.mysmartdog1.free.item7","com.sellevio.mysmartdog1.free.item8"};

    /**
     * There are no subscription products, so an empty array is passed to setSubsSKUS.
     */
    private String[] subsSKUS = new String[]{};
    private final String[] tokenIDs = new String[]{"", ""};
    /**
     * Passed to setAutoConsumeAsync in OnInit.
     */
    private boolean mAutoConsumeAsync = true;

    // purchaseToken -> skuID，等待消耗完成后发放
    private static final ConcurrentHashMap<String, String> UnConsumeQueue = new ConcurrentHashMap<String, String>();

    public InPurchaseHelper() {
        logHelper = new LogHelper(InPurchaseHelper.class, null);
        activity = null;
    }
    public void OnInit(Activity activityIN) {
        activity = activityIN;
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15) //轮询校验的最大次数，超过该次数则认为校验失败
                .setOnVerifyPurchaseListener(onVerifyPurchaseListener) //校验结果监听器
                .build(activity);

        // The listener fields are instance initializers, so they already exist when OnInit passes
        // them to the builder.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(false)
                .setInAppSKUS(inAppSKUS)
                .setSubsSKUS(subsSKUS)
                .setAutoConsumeAsync(mAutoConsumeAsync)                         //设置是否是自动执行二次消耗流程
                .setOnStartSetupFinishedListener(onStartSetupFinishedListener)
                .setOnPurchaseFinishedListener(onPurchaseFinishedListener)
                .setOnQueryFinishedListener(onQueryFinishedListener)
                .setOnQueryUnConsumeOrderListener(onQueryUnConsumeOrderListener)//设置查询未消耗的订单的监听器(用于补单，如果有此业务需同时调用queryUnConsumeOrders())
                .setOnConsumeFinishedListener(onConsumeFinishedListener)
                .setOnQueryHistoryQurchaseListener(onQueryHistoryQurchaseListener)
                .build(activity);

    }

    /**
     * Verification results are only logged; delivery never waits on them.
     */
    private VerifyPurchaseUtil.OnVerifyPurchaseListener onVerifyPurchaseListener = new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
        //校验结果处理
        @Override
        public void onVerifyFinish(GooglePurchase purchase) {
            logHelper.info("onVerifyFinish 订单号：" + purchase.getOrderId() + "      " + purchase.getPurchaseTime() + "      " + purchase.getProductId());
        }

        @Override
        public void onVerifyError(int code, GooglePurchase purchase) {
            logHelper.info("onVerifyError 订单号：" + purchase.getOrderId() + "      " + purchase.getPurchaseTime() + "      " + purchase.getProductId());
        }
    };

    /**
     * Setup outcomes are only logged; nothing retries a failed setup.
     */
    private final GoogleBillingUtil.OnStartSetupFinishedListener onStartSetupFinishedListener = new GoogleBillingUtil.OnStartSetupFinishedListener() {
        @Override
        public void onSetupSuccess() {
            logHelper.info("onSetupSuccess 初始化完成");
        }
        @Override
        public void onSetupFail(int responseCode) {
            logHelper.info("onSetupFail responseCode= " + responseCode);
        }
        @Override
        public void onSetupError() {
            logHelper.info("onSetupError ");
        }
    };
    private GoogleBillingUtil.OnQueryFinishedListener onQueryFinishedListener = new GoogleBillingUtil.OnQueryFinishedListener() {
        @Override
        public void onQuerySuccess(String skuType, List<SkuDetails> skuDetails) {
            logHelper.info("onQuerySuccess skuType= " + skuType);
            if ("inapp" != skuType) { //目前仅适配 inapp 内购商品
                return;
            }
            if (null != skuDetails && skuDetails.size() > 0) {
                for (SkuDetails skuDetail : skuDetails) {
                    //skuDetail 包含了商品的详细信息，包括价格
                }
            }
        }

        @Override
        public void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetails) {
            logHelper.info("onQueryFail skuType= " + skuType + "; responseCode= " + responseCode);
        }

        @Override
        public void onQueryError() {
            logHelper.info("onQueryError");
        }
    };
    /**
     * Restores orders: every unconsumed purchase the query returns is consumed, and its product is
     * sent to Unity once consumption succeeds.
     */
    private GoogleBillingUtil.OnQueryUnConsumeOrderListener onQueryUnConsumeOrderListener = new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
        @Override
        public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases) {
            logHelper.info("onQueryUnConsumeSuccess responseCode: " + responseCode);
            if (purchases != null && purchases.size() > 0) {

                StringBuffer sb = new StringBuffer();
                for (GooglePurchase purchase : purchases) {
                    sb.append(purchase.getProductId() + "\n");
                    // With two unconsumed purchases A and B, this adds two map entries and makes
                    // two consume calls; the log line then lists both product ids.
                    Consume(purchase.getPurchaseToken(),purchase.getProductId());
                }
                logHelper.info("未消耗的产品数量：" + purchases.size() + "\n" + sb.toString());
            } else {
                logHelper.info("未查询到相关商品");
            }
        }

        @Override
        public void onQueryUnConsumeFail(int responseCode, String msg) {
            logHelper.info("onQueryUnConsumeFail responseCode: " + responseCode + "; msg: " + msg);
        }
    };
    private GoogleBillingUtil.OnPurchaseFinishedListener onPurchaseFinishedListener = new GoogleBillingUtil.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseCompleted(int responseCode, Purchase purchase) {
            logHelper.info("购买成功======》 : " + responseCode);
            //            将商品加入到发放列表中，去Consume
            if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                return;
            }
            ArrayList<String> skusList = purchase.getSkus();
            if (skusList == null || skusList.isEmpty()) {
                return;
            }

            // Every SKU shares the same token, and AddWaitPurchase keeps only the first entry for
            // a token. For SKUs [item1, item2] with token T, the map holds T to item1 and
            // consumeAsync(T) is called twice.
            for (String sku : skusList) {
                Consume(purchase.getPurchaseToken(),sku);
            }
        }

        @Override
        public void onPurchasePending(int responseCode, Purchase purchase) {
            //付款未完成，等待订单变为已购买后再消耗发放
            logHelper.info("购买待处理======》 : " + responseCode);
        }

        @Override
        public void onPurchaseCanceled() {
            logHelper.info("玩家放弃购买 =========> ");
        }

        @Override
        public void onPurchaseFailed(final int responseCode) {
            logHelper.info("onPurchaseFail responseCode: " + responseCode);
            // The query result comes back through onQueryUnConsumeSuccess, which consumes and
            // delivers the owned item; the call is posted to the UI thread.
            if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) { //已购的商品，需及时发放
                logHelper.info("你已经购买了本商品，请消耗后再买");

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        googleBillingUtil.queryUnConsumeOrders(activity);
                    }
                });
            }else{
                logHelper.info( "购买失败 ===========> ");
            }
        }

        @Override
        public void onPurchaseError(String errorMsg) {
            logHelper.info("购买错误=========> " );
        }
    };
    private GoogleBillingUtil.OnConsumeFinishedListener onConsumeFinishedListener = new GoogleBillingUtil.OnConsumeFinishedListener() {
        @Override
        public void onConsumeSuccess(String purchaseToken) {
            // CheckToken filters out tokens that were never queued. getSkuIDByTokenID then removes
            // the entry, so a second success for the same token sends nothing.
            if(CheckToken(purchaseToken)){//在待发放列表中
                //给Unity发送消息
                UnityPlayerActivity.unityPlayerActivity.callUnityFunc(getSkuIDByTokenID(purchaseToken));
            }


            logHelper.info("onConsumeSuccess purchaseToken: " + purchaseToken);
        }
        @Override
        public void onConsumeFail(int responseCode, String purchaseToken) {
            // A failed consume leaves the token in the queue, so a later success for that token
            // can still deliver its SKU.
            logHelper.info("onConsumeFail purchaseToken: " + purchaseToken + "; responseCode= " + responseCode);
        }

        @Override
        public void onRepeatConsume(String msg) {
            logHelper.info("重复消耗=======>:  Msg" + msg);
        }
    };


    private GoogleBillingUtil.OnQueryHistoryQurchaseListener onQueryHistoryQurchaseListener = new GoogleBillingUtil.OnQueryHistoryQurchaseListener() {
        @Override
        public void onPurchaseHistoryResponse(String type, int responseCode, List<Purchase> historyPurchases) {
            logHelper.info("Hisrory:   " + type + responseCode + historyPurchases.size());
        }
    };

    /**
     * The outcome arrives asynchronously through onPurchaseFinishedListener.
     */
    public void  purchaseItem(String skuId){
        logHelper.info("sku id : "  + skuId);
        googleBillingUtil.purchaseInApp(activity, skuId);
    }
    /**
     * Results arrive through onQueryUnConsumeOrderListener, which consumes each order found.
     */
    public  void queryPurchasesInApp(){
        googleBillingUtil.queryUnConsumeOrders(activity);
    }

    /**
     * The first SKU recorded for a token wins; later calls with the same token leave it unchanged.
     */
    private  void  AddWaitPurchase(String purchaseToken,String skuID){
        if(UnConsumeQueue.containsKey(purchaseToken)){return;}
        UnConsumeQueue.put(purchaseToken,skuID);
    }
    /**
     * Read-and-remove, so each token's SKU is handed out once; returns null when the token is
     * absent.
     */
    private String       getSkuIDByTokenID(String purchaseToken){
        if(UnConsumeQueue.containsKey(purchaseToken) == false){
            return null;
        }
        String result = UnConsumeQueue.get(purchaseToken);
        UnConsumeQueue.remove(purchaseToken);
        return result;
    }
    private  boolean  CheckToken(String purchaseToken){
        return  UnConsumeQueue.containsKey(purchaseToken);
    }
    /**
     * The entry has to be stored before consumeAsync, so that the success callback can find the
     * SKU for this token.
     */
    private void  Consume(String purchaseToken,String sku){
        AddWaitPurchase(purchaseToken,sku);
        googleBillingUtil.consumeAsync(purchaseToken);
    }
}
