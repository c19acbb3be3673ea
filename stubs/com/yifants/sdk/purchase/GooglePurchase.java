// Stand-in for the purchase SDK's order record (the SDK is not served): one owned purchase of the store stand-in.
package com.yifants.sdk.purchase;

public class GooglePurchase {
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime = System.currentTimeMillis();

    public GooglePurchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() { return "GPA." + purchaseToken; }
    public long getPurchaseTime() { return purchaseTime; }
    public String getProductId() { return productId; }
    public String getPurchaseToken() { return purchaseToken; }
}
