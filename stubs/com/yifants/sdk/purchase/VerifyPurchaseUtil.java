// Stand-in for the purchase SDK's order verification (the SDK is not served): it verifies nothing.
package com.yifants.sdk.purchase;

import android.app.Activity;

public class VerifyPurchaseUtil {
    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);
        void onVerifyError(int code, GooglePurchase purchase);
    }

    public static VerifyPurchaseUtil getInstance() { return instance; }

    public VerifyPurchaseUtil setMaxVerifyTime(int times) { return this; }
    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) { return this; }

    public VerifyPurchaseUtil build(Activity activity) { return this; }
}
