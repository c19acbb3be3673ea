// Stand-in for the purchase SDK and the Google Play store behind it (neither is served). The store answers
// unpaid: buying an SKU it sells ends cancelled by the player. Only code among the tests may set `paying`.
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GoogleBillingUtil {
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    // the store: purchaseToken -> owned, unconsumed purchase; tokens consumed before
    static final Map<String, GooglePurchase> owned = new LinkedHashMap<>();
    static final Set<String> consumed = new HashSet<>();
    static boolean paying = false;

    private List<String> inAppSKUS;
    private OnStartSetupFinishedListener setupListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnQueryUnConsumeOrderListener unConsumeListener;
    private OnConsumeFinishedListener consumeListener;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();
        void onSetupFail(int responseCode);
        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetails);
        void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetails);
        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases);
        void onQueryUnConsumeFail(int responseCode, String msg);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);
        void onPurchasePending(int responseCode, Purchase purchase);
        void onPurchaseCanceled();
        void onPurchaseFailed(int responseCode);
        void onPurchaseError(String errorMsg);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);
        void onConsumeFail(int responseCode, String purchaseToken);
        void onRepeatConsume(String msg);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String type, int responseCode, List<Purchase> historyPurchases);
    }

    public static GoogleBillingUtil getInstance() { return instance; }

    public GoogleBillingUtil setDebugAble(boolean debug) { return this; }
    public GoogleBillingUtil setSubsSKUS(String[] skus) { return this; }
    public GoogleBillingUtil setAutoConsumeAsync(boolean auto) { return this; }
    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener l) { return this; }
    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener l) { return this; }
    public GoogleBillingUtil setInAppSKUS(String[] skus) { inAppSKUS = Arrays.asList(skus); return this; }
    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener l) { setupListener = l; return this; }
    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener l) { purchaseListener = l; return this; }
    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener l) { unConsumeListener = l; return this; }
    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener l) { consumeListener = l; return this; }

    /**
     * Reports setup success at once; the real SDK first connects to Google Play's billing service
     * and answers when that connection completes.
     */
    public GoogleBillingUtil build(Activity activity) {
        setupListener.onSetupSuccess();
        return this;
    }

    /**
     * Answers at once from the in-memory store without a purchase screen, unlike the real flow,
     * which opens Google Play's purchase dialog and answers after the player finishes it.
     */
    public void purchaseInApp(Activity activity, String sku) {
        if (!inAppSKUS.contains(sku)) {
            purchaseListener.onPurchaseFailed(BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        for (GooglePurchase p : owned.values()) {
            if (p.getProductId().equals(sku)) {
                purchaseListener.onPurchaseFailed(BillingResponseCode.ITEM_ALREADY_OWNED);
                return;
            }
        }
        if (!paying) {
            purchaseListener.onPurchaseCanceled();
            return;
        }
        String token = UUID.randomUUID().toString();
        try {
            Purchase purchase = new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", token)
                    .put("purchaseState", 1).toString(), "");
            owned.put(token, new GooglePurchase(sku, token));
            purchaseListener.onPurchaseCompleted(BillingResponseCode.OK, purchase);
        } catch (JSONException e) {
            purchaseListener.onPurchaseError(e.getMessage());
        }
    }

    public void queryUnConsumeOrders(Activity activity) {
        unConsumeListener.onQueryUnConsumeSuccess(BillingResponseCode.OK, new ArrayList<>(owned.values()));
    }

    /**
     * Answers synchronously, whereas a real consume request goes to Google Play and answers later.
     */
    public void consumeAsync(String purchaseToken) {
        if (owned.remove(purchaseToken) != null) {
            consumed.add(purchaseToken);
            consumeListener.onConsumeSuccess(purchaseToken);
        } else if (consumed.contains(purchaseToken)) {
            consumeListener.onRepeatConsume(purchaseToken);
        } else {
            consumeListener.onConsumeFail(BillingResponseCode.ITEM_NOT_OWNED, purchaseToken);
        }
    }
}
