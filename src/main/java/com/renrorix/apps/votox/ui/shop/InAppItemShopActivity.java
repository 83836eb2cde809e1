/*
 * Lists kumo packs built from paired resource arrays, starts a store buy for a tapped pack, and
 * credits a returned purchase only after its state and payload pass local checks and the server
 * accepts it. The store's billing service is bound in onCreate, and the connection callback fills
 * billing, which every buy or consume path checks for null. The purchase under verification is
 * kept in the pending fields, so the retry and contact buttons of the failure dialog reuse exactly
 * what the store returned. The balance comes first from AppPrefs and is replaced by each server
 * answer.
 */
package com.renrorix.apps.votox.ui.shop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.vending.billing.IInAppBillingService;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.response.FirstTimeResponse;
import com.renrorix.apps.votox.data.model.json.response.PointResponse;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.inapp.model.InAppItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit.mime.TypedString;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The kumo shop. Items are bought through the store's in-app billing; a purchase the store
 * returns is credited only when the server has verified its signature (VotoxService.purchase),
 * and it is consumed only after that. Purchases still owned (for example after a crash) are sent
 * for verification when the store connects.
 */
public class InAppItemShopActivity extends BaseActivity implements ServiceConnection,
        AdapterView.OnItemClickListener {

    /**
     * Tags the buy flow so onActivityResult can tell its result from any other.
     */
    private static final int REQUEST_PURCHASE = 1001;

    VotoxService service;
    SessionManager user;

    /**
     * Null until the store connects, and reset to null when in-app billing is unsupported or the
     * service disconnects.
     */
    private IInAppBillingService billing;
    /**
     * The bindService result; onDestroy unbinds only when this is true.
     */
    private boolean bound;

    private View coordinatorLayout;
    private TextView pointsText;
    /**
     * Filled once in onCreate in resource order, so a list row's position indexes the same item in
     * onItemClick.
     */
    private final List<InAppItem> items = new ArrayList<>();

    /**
     * The purchase being verified, kept for a retry or a support mail.
     */
    private InAppItem pendingItem;
    /**
     * The parsed purchase, its raw JSON and the store signature; verifyPurchase reads all three,
     * so a retry sends the same request again.
     */
    private JSONObject pendingPurchase;
    private String pendingData;
    private String pendingSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service field is used a few lines down, so injection has to come first.
        getAppComponent().injectInAppItemShopActivity(this);
        setContentView(R.layout.shop_activity);
        setupToolbar((Toolbar) ButterKnife.findById(this, R.id.toolbar));
        setTitle(R.string.title_shop);

        coordinatorLayout = ButterKnife.findById(this, R.id.coordinator_layout);
        pointsText = ButterKnife.findById(this, R.id.shop_points);
        // The cached balance shows at once; onFirstTime replaces it when the server answers.
        showPoints(AppPrefs.getUserPoint(this));

        // The two arrays are paired by index: skus[i] is sold for points[i], so points needs at
        // least as many entries as skus, or the loop throws.
        String[] skus = getResources().getStringArray(R.array.shop_skus);
        int[] points = getResources().getIntArray(R.array.shop_item_points);
        for (int i = 0; i < skus.length; i++) {
            items.add(new InAppItem(skus[i], points[i]));
        }
        ListView listView = ButterKnife.findById(this, R.id.shop_list);
        listView.setAdapter(new ArrayAdapter<InAppItem>(this, R.layout.shop_item_view, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast needs shop_item_view to be a plain TextView; its default text is
                // replaced with the title built from the item's points.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getString(R.string.shop_item_title, getItem(position).point));
                return view;
            }
        });
        listView.setOnItemClickListener(this);

        // The request runs on the IO scheduler and answers on the main thread because onFirstTime
        // touches views; on failure only a log is written and the cached balance stays.
        service.firstTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstTimeResponse>() {
                    @Override
                    public void call(FirstTimeResponse response) {
                        onFirstTime(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Timber.e(error, "Failed to load the points");
                    }
                });

        // The billing service of the store app is reached through this action, and setPackage
        // limits the bind to that app.
        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingIntent.setPackage("com.android.vending");
        // If the bind fails, billing stays null, and a tap on an item shows the unavailable
        // message.
        bound = bindService(billingIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // unbindService throws for a connection that was never bound, hence the guard.
        if (bound) {
            unbindService(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPoints(int point) {
        // The plural form is chosen by point and point is also the format argument, so a balance
        // of 1 gets the singular form.
        pointsText.setText(getResources().getQuantityString(R.plurals.shop_points, point, point));
    }

    /**
     * Before the first purchase the user is told how kumo are credited.
     */
    void onFirstTime(FirstTimeResponse response) {
        AppPrefs.setUserPoint(this, response.point);
        showPoints(response.point);
        // The dialog needs both the server's first-time flag and the local flag; the local flag is
        // cleared here on OK and also by the first credited purchase.
        if (response.firstTime && AppPrefs.isFirstPurchase(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_first_purchase)
                    .setMessage(R.string.message_first_purchase)
                    .setPositiveButton(android.R.string.ok, ShopDialogClickListener.create(this))
                    .show();
        }
    }

    void onFirstPurchaseConfirmed(DialogInterface dialog, int which) {
        AppPrefs.setFirstPurchase(this, false);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        billing = IInAppBillingService.Stub.asInterface(binder);
        try {
            // Billing API version 3; any nonzero answer means no in-app support, so billing is
            // dropped and later taps show the message.
            if (billing.isBillingSupported(3, getPackageName(), "inapp") != 0) {
                billing = null;
                showMessage(R.string.shop_billing_unavailable);
                return;
            }
            // Purchases still owned, read with no continuation token, so only the first page is
            // read.
            Bundle owned = billing.getPurchases(3, getPackageName(), "inapp", null);
            if (owned.getInt("RESPONSE_CODE") == 0) {
                // The data and signature lists are parallel: entry i of one belongs to entry i of
                // the other.
                ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                for (int i = 0; i < data.size(); i++) {
                    // Purchases are consumed only after a credit, so an owned one here is one
                    // whose credit did not finish; it goes through the same checks as a fresh buy.
                    handlePurchase(data.get(i), signatures.get(i));
                }
            }
        } catch (RemoteException e) {
            Timber.e(e, "Billing service failed");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        billing = null;
    }

    /**
     * Each buy carries a fresh payload, which the returned purchase must hold.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (billing == null) {
            showMessage(R.string.shop_billing_unavailable);
            return;
        }
        InAppItem item = items.get(position);
        // A fresh random payload per buy, stored under the sku; handlePurchase compares it with
        // the purchase's developerPayload. A later buy of the same sku overwrites it.
        String payload = UUID.randomUUID().toString();
        AppPrefs.setPayload(this, item.sku, payload);
        try {
            Bundle buy = billing.getBuyIntent(3, getPackageName(), item.sku, "inapp", payload);
            if (buy.getInt("RESPONSE_CODE") == 0) {
                PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
                // The store's screen answers through onActivityResult under REQUEST_PURCHASE; the
                // zeros add no flags to the sender intent.
                startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_PURCHASE, new Intent(), 0, 0, 0);
            } else {
                showMessage(R.string.shop_purchase_not_completed);
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            Timber.e(e, "Failed to start the purchase");
            showMessage(R.string.shop_purchase_not_completed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PURCHASE) {
            // getIntExtra defaults to 0, so a result without a RESPONSE_CODE still counts as a
            // success when RESULT_OK and data are present; a cancelled flow shows the
            // not-completed message.
            if (resultCode == Activity.RESULT_OK && data != null
                    && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
                handlePurchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
                        data.getStringExtra("INAPP_DATA_SIGNATURE"));
            } else {
                showMessage(R.string.shop_purchase_not_completed);
            }
        }
    }

    /**
     * A cancelled or refunded purchase, or one without the payload this shop gave its buy, is
     * never sent for credit.
     */
    private void handlePurchase(String data, String signature) {
        JSONObject purchase;
        try {
            // Purchase data that cannot be parsed is only logged and is neither credited nor
            // consumed.
            purchase = new JSONObject(data);
        } catch (JSONException e) {
            Timber.e(e, "Unreadable purchase");
            return;
        }
        // A productId that matches none of the shop's skus is ignored without a message.
        InAppItem item = findItem(purchase.optString("productId"));
        if (item == null) {
            return;
        }
        // purchaseState 0 is a completed purchase; a missing state reads as -1 and gets the same
        // refund dialog as a cancelled or refunded one.
        if (purchase.optInt("purchaseState", -1) != 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_purchase_refunded)
                    .setMessage(R.string.message_purchase_refunded)
                    .setPositiveButton(R.string.btn_contact, ShopItemDialogListener.create(this, item))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else if (!AppPrefs.getPayload(this, item.sku).equals(purchase.optString("developerPayload"))) {
            // On a payload mismatch nothing is sent or consumed, so the purchase stays owned and
            // comes back through onServiceConnected.
            Timber.w("Purchase payload does not match for %s", item.sku);
            showMessage(R.string.shop_purchase_not_completed);
        } else {
            // Saved before the request so the failure dialog's retry and contact choices can use
            // it; a later purchase overwrites these fields.
            pendingItem = item;
            pendingPurchase = purchase;
            pendingData = data;
            pendingSignature = signature;
            verifyPurchase();
        }
    }

    private InAppItem findItem(String sku) {
        for (InAppItem item : items) {
            if (item.sku.equals(sku)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The server checks the store signature and answers the new balance.
     */
    private void verifyPurchase() {
        // Sends the store signature, the purchase token and the unchanged purchase JSON as the
        // body, so the server can check the signature over the exact bytes the store signed.
        service.purchase(pendingSignature, pendingPurchase.optString("purchaseToken"), new TypedString(pendingData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShopPointsSuccessListener.create(this), ShopPointsErrorListener.create(this, pendingItem));
    }

    /**
     * Credited: the purchase is used up, so the item can be bought again.
     */
    void onItemPointsSuccess(PointResponse response) {
        // The balance from the server is cached and shown, and a credited purchase also ends the
        // first-purchase notice.
        AppPrefs.setUserPoint(this, response.point);
        showPoints(response.point);
        AppPrefs.setFirstPurchase(this, false);
        try {
            if (billing != null) {
                // The consume comes only after the credit; if it fails, only a log is written, the
                // purchase stays owned and is sent again on the next connection.
                billing.consumePurchase(3, getPackageName(), pendingPurchase.optString("purchaseToken"));
            }
        } catch (RemoteException e) {
            Timber.e(e, "Failed to consume the purchase");
        }
        showMessage(R.string.shop_purchase_credited);
    }

    void onItemPointsError(InAppItem item, Throwable error) {
        Timber.e(error, "Purchase of %s not credited", item.sku);
        // Retry sends the pending purchase again; contact mails support with the pending purchase
        // JSON attached.
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_purchase_failed)
                .setMessage(R.string.message_purchase_failed)
                .setPositiveButton(R.string.btn_retry, ShopDialogRetryListener.create(this))
                .setNegativeButton(R.string.btn_contact,
                        ShopItemJsonDialogListener.create(this, item, pendingPurchase))
                .show();
    }

    void onRetryClicked(DialogInterface dialog, int which) {
        // Reuses the pending fields, so the retried request is the same as the one that failed.
        verifyPurchase();
    }

    void onFailedContactClicked(InAppItem item, JSONObject purchase, DialogInterface dialog, int which) {
        // The full purchase JSON becomes the mail body.
        mailSupport(item, purchase.toString());
    }

    void onRefundContactClicked(InAppItem item, DialogInterface dialog, int which) {
        // A refunded purchase is reported with the subject only.
        mailSupport(item, null);
    }

    private void mailSupport(InAppItem item, String text) {
        // ACTION_SENDTO with a mailto URI is handled only by mail apps; startActivity throws if
        // none is installed.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getString(R.string.shop_contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shop_contact_subject, item.sku));
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        startActivity(intent);
    }

    private void showMessage(int messageRes) {
        // Anchored to the coordinator layout, which onCreate sets before any call here.
        Snackbar.make(coordinatorLayout, messageRes, Snackbar.LENGTH_LONG).show();
    }
}
