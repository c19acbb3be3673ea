/*
 * Robolectric tests of in-app buying through the activity against the GoogleBillingUtil stub,
 * whose static paying flag and owned map act as the store. Each test launches the activity first,
 * and the After method resets both fields so one test's purchases do not reach the next. Payouts
 * are read back as paycallback messages sent to Unity.
 */
package com.yifants.sdk.purchase;

import static com.sellevio.mysmartdog.free.ActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellevio.mysmartdog.free.ActivityTest;
import com.sellevio.mysmartdog.free.InPurchaseHelper;
import com.sellevio.mysmartdog.free.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

// In the store stand-in's package, so that these tests alone can make the store pay or own purchases.
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Tests append a digit; for example, ITEM + 1 gives "com.sellevio.mysmartdog1.free.item1".
     * These SKUs must be in the list the activity gives the store, while item9 in the last test
     * must not be.
     */
    private static final String ITEM = "com.sellevio.mysmartdog1.free.item";
    private UnityPlayerActivity activity;

    @Before
    public void launch() throws Exception {
        activity = ActivityTest.launch();
    }

    @After
    public void unpaid() {
        GoogleBillingUtil.paying = false;
        GoogleBillingUtil.owned.clear();
    }

    @Test
    public void paidPurchaseIsConsumedAndPaidOutOnce() {
        GoogleBillingUtil.paying = true;
        activity.PayGoogle(ITEM + 1);
        assertEquals(Collections.singletonList("AndroidCallBack.paycallback(" + ITEM + 1 + ")"), sent());
        // An empty owned map means the bought purchase was also consumed, not just paid out.
        assertTrue(GoogleBillingUtil.owned.isEmpty());
    }

    @Test
    public void unpaidPurchasePaysOutNothing() {
        // paying is false, so the stub answers onPurchaseCanceled and nothing is paid.
        activity.PayGoogle(ITEM + 2);
        assertEquals(Collections.emptyList(), sent());
    }

    @Test
    public void unconsumedPurchasesAreRestored() {
        GoogleBillingUtil.owned.put("t3", new GooglePurchase(ITEM + 3, "t3"));
        GoogleBillingUtil.owned.put("t4", new GooglePurchase(ITEM + 4, "t4"));
        // owned is a LinkedHashMap, so both purchases come back in insertion order, t3 then t4,
        // and each is paid out and consumed.
        InPurchaseHelper.Inst.queryPurchasesInApp();
        assertEquals(Arrays.asList("AndroidCallBack.paycallback(" + ITEM + 3 + ")", "AndroidCallBack.paycallback(" + ITEM + 4 + ")"), sent());
        assertTrue(GoogleBillingUtil.owned.isEmpty());
    }

    @Test
    public void alreadyOwnedItemIsRestoredInsteadOfBought() {
        GoogleBillingUtil.paying = true;
        GoogleBillingUtil.owned.put("t5", new GooglePurchase(ITEM + 5, "t5"));
        // The stub answers ITEM_ALREADY_OWNED without creating a purchase, so the single payout
        // comes from restoring t5.
        activity.PayGoogle(ITEM + 5);
        assertEquals(Collections.singletonList("AndroidCallBack.paycallback(" + ITEM + 5 + ")"), sent());
    }

    @Test
    public void itemTheStoreDoesNotSellIsUnavailable() {
        GoogleBillingUtil.paying = true;
        activity.PayGoogle("com.sellevio.mysmartdog1.free.item9");
        assertEquals(Collections.emptyList(), sent());
        // ITEM_UNAVAILABLE is 4 among Play Billing's response codes; the stub sends it for any SKU
        // missing from its list.
        assertTrue(ActivityTest.logged(UnityPlayerActivity.TAG, "InPurchaseHelper: ").contains("onPurchaseFail responseCode: 4"));
    }
}
