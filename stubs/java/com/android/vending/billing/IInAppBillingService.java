package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for Google Play's in-app billing service (IInAppBillingService, billing API 3), which
 * the Play Store app serves on a device and which can't be had here.
 *
 * It answers unpaid: there is no store to pay through, so getBuyIntent never starts a payment and
 * answers response 1 (the buy ended with nothing paid). A purchase exists only when a test's own
 * call to Stub.recordPurchase sets one; no app code calls it. Purchases are kept in memory for the
 * process, and consumePurchase removes one as the store does.
 */
public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type,
                        String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub implements IInAppBillingService {

        private static final Store STORE = new Store();

        /**
         * The store runs in this process, so whatever binder the connection gave leads to it.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return STORE;
        }

        /**
         * For tests only: records an owned, paid purchase as the store would after a payment, and
         * returns its purchase data (the JSON that the store signs). The signature is the test's.
         */
        public static String recordPurchase(String packageName, String sku, String developerPayload,
                                            String signature) {
            return STORE.record(packageName, sku, developerPayload, signature);
        }
    }

    final class Store extends Stub {

        /** Purchase data and signature by purchase token, in purchase order. */
        private final Map<String, String[]> purchases = new LinkedHashMap<>();

        synchronized String record(String packageName, String sku, String developerPayload, String signature) {
            String token = UUID.randomUUID().toString();
            try {
                String data = new JSONObject()
                        .put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", packageName)
                        .put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("developerPayload", developerPayload)
                        .put("purchaseToken", token)
                        .toString();
                purchases.put(token, new String[] {sku, data, signature});
                return data;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 1);
            return bundle;
        }

        @Override
        public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                                String continuationToken) {
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (String[] purchase : purchases.values()) {
                skus.add(purchase[0]);
                data.add(purchase[1]);
                signatures.add(purchase[2]);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        /**
         * 0 when the purchase was owned and is now used up, 8 (item not owned) otherwise.
         */
        @Override
        public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return purchases.remove(purchaseToken) != null ? 0 : 8;
        }
    }
}
