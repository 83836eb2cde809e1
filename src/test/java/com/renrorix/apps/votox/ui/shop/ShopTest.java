/*
 * Opens InAppItemShopActivity for a new account and checks that the user's points stay at the
 * starting 50 in two cases: when an item is tapped, and when a purchase recorded beforehand is
 * sent to the server. openShop waits for the points from sign-up to arrive before it returns.
 * shown scans the dialogs on screen for a given message. The second test clears its recorded
 * purchase in finally.
 */
package com.renrorix.apps.votox.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.renrorix.apps.votox.Accounts;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.util.AppPrefs;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shop buys through the billing stand-in, which answers unpaid, and credits points only when
 * the server verifies a purchase, which no store has signed here.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
    }

    private static InAppItemShopActivity openShop(String phone) throws Exception {
        // The nickname is "Shop" plus the last four characters of the phone number; for example,
        // "+15550506789" gives "Shop6789".
        Accounts.signUp(phone, "Shop" + phone.substring(phone.length() - 4), GenderFilter.MALE);
        InAppItemShopActivity shop = AppHost.start(InAppItemShopActivity.class, null);
        long end = System.currentTimeMillis() + 5000;
        // Points read zero until the shop has loaded them, so this loops for up to 5 s with the
        // main looper idled. It returns either way and leaves the check to the caller.
        while (AppPrefs.getUserPoint(shop) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shop;
    }

    private static boolean shown(String message) {
        // A dialog counts only while it is showing and only if its android.R.id.message view holds
        // exactly this text.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = (TextView) dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && text.getText().toString().equals(message)) return true;
        }
        return false;
    }

    @Test
    public void buyingEndsUnpaidAndCreditsNothing() throws Exception {
        // The suffix comes from the clock. For example, nanoTime 123456789000 gives 123456789 µs,
        // then 6789 after the modulo, so the number is "+15550506789". The suffix is not padded,
        // so small values give shorter numbers.
        InAppItemShopActivity shop = openShop("+1555050" + (System.nanoTime() / 1000 % 10000));
        assertEquals(50, AppPrefs.getUserPoint(shop));
        String notCompleted = shop.getString(R.string.shop_purchase_not_completed);
        assertFalse(AppHost.texts(shop).contains(notCompleted));

        ListView list = (ListView) shop.findViewById(R.id.shop_list);
        // Clicks the first row the way the list itself would, and idle then runs whatever the
        // click posted.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppHost.texts(shop).contains(notCompleted));
        assertEquals(50, AppPrefs.getUserPoint(shop));
    }

    @Test
    public void aRecordedPurchaseIsRefusedByTheServerAndCreditsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the third configured product id and stores "payload-1" as its payload, the same
        // payload recorded with the purchase, so the stored payload and the recorded purchase
        // agree.
        String sku = app.getResources().getStringArray(R.array.shop_skus)[2];
        AppPrefs.setPayload(app, sku, "payload-1");
        String data = IInAppBillingService.Stub.recordPurchase(app.getPackageName(), sku, "payload-1", "test-signature");
        try {
            InAppItemShopActivity shop = openShop("+1555051" + (System.nanoTime() / 1000 % 10000));
            String failed = shop.getString(R.string.message_purchase_failed);
            long end = System.currentTimeMillis() + 5000;
            // Polls for the failure dialog for up to 5 s, idling the main looper between checks.
            while (!shown(failed) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(shown(failed));
            assertEquals(50, AppPrefs.getUserPoint(shop));
        } finally {
            // Consumes the recorded purchase by the token in its JSON, in finally, so it is gone
            // even when an assertion fails.
            IInAppBillingService.Stub.asInterface(null).consumePurchase(3, app.getPackageName(),
                    new JSONObject(data).getString("purchaseToken"));
        }
    }
}
