/*
 * Wraps the static calls of BillingService in a listener-based API. startSetup must report
 * RESULT_OK before a purchase flow can begin, and setupDone records that. Setup, inventory and
 * consume query the service on the calling thread, then post the listener call to the main looper.
 * A purchase runs in two halves: buyIntent records the request code and the listener, and the
 * caller starts the intent for a result. handleActivityResult then matches the returning request
 * code, clears the pending listener and reports once. Only one purchase flow can be pending, since
 * purchaseListener also serves as the in-progress mark.
 */
package com.valberen.dietplan.common.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.util.Collections;

/**
 * In-app billing against the Play billing service: setup, the owned purchases, the purchase flow
 * (the service's buy intent started for a result, which the caller's onActivityResult hands back
 * to handleActivityResult) and consumption. Listeners are called on the main thread.
 */
public class BillingHelper {
    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    private final String packageName;
    /**
     * Bound to the main looper, so posted listener calls run on the UI thread whatever thread made
     * the request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by startSetup; it stays false until the service answers RESULT_OK, and buyIntent
     * refuses to run while it is false.
     */
    private boolean setupDone;
    /**
     * Request code of the pending purchase flow; it means something only while purchaseListener is
     * non-null.
     */
    private int requestCode;
    /**
     * Non-null exactly while a purchase flow awaits its activity result. handleActivityResult
     * clears it before calling it, so a second result with the same code is ignored.
     */
    private PurchaseListener purchaseListener;

    /** key: the app's public key; the billing service signs no purchase data, so nothing is checked with it. */
    public BillingHelper(Context context, String key) {
        packageName = context.getPackageName();
    }

    public void startSetup(SetupListener listener) {
        int response = BillingService.isBillingSupported(packageName);
        // Any response other than RESULT_OK, for example billing not supported, leaves setupDone
        // false and is passed on as the result code.
        setupDone = response == BillingService.RESULT_OK;
        BillingResult result = new BillingResult(response, setupDone ? "Setup successful" : "Billing is not supported");
        handler.post(() -> listener.onSetupFinished(result));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        Bundle owned = BillingService.getPurchases(packageName);
        int response = owned.getInt(BillingService.RESPONSE_CODE);
        Inventory inventory = new Inventory();
        String message = "Inventory refreshed";
        try {
            // On a non-OK response the list is not read, the inventory stays empty and the
            // service's code is passed on in the result.
            for (String purchaseData : response == BillingService.RESULT_OK ? owned.getStringArrayList(BillingService.INAPP_PURCHASE_DATA_LIST) : Collections.<String>emptyList()) {
                // One malformed entry ends the loop: purchases parsed before it stay in the
                // inventory, and the result becomes RESULT_ERROR.
                inventory.addPurchase(new Purchase(purchaseData));
            }
        } catch (JSONException e) {
            response = BillingService.RESULT_ERROR;
            message = "Bad purchase data: " + e.getMessage();
        }
        BillingResult result = new BillingResult(response, message);
        handler.post(() -> listener.onQueryInventoryFinished(result, inventory));
    }

    /**
     * Starts the purchase screen of sku for requestCode; the listener hears its end once
     * handleActivityResult gets that request code.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) throws BillingException {
        Intent intent = buyIntent(sku, requestCode, listener, payload);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The same, with the result going to the fragment's onActivityResult.
     */
    public void launchPurchaseFlow(Fragment fragment, String sku, int requestCode, PurchaseListener listener, String payload) throws BillingException {
        Intent intent = buyIntent(sku, requestCode, listener, payload);
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /** The service's buy intent, or null when it refused (the listener has heard why). */
    private Intent buyIntent(String sku, int requestCode, PurchaseListener listener, String payload) throws BillingException {
        // Both checks throw instead of calling the listener, so a caller must catch
        // BillingException as well as handle the listener.
        if (!setupDone) {
            throw new BillingException("Billing is not set up");
        }
        if (purchaseListener != null) {
            throw new BillingException("Another purchase flow is in progress");
        }
        Bundle buy = BillingService.getBuyIntent(packageName, sku, payload);
        int response = buy.getInt(BillingService.RESPONSE_CODE);
        if (response != BillingService.RESULT_OK) {
            // Called directly rather than posted, so this listener runs on the caller's thread
            // before launchPurchaseFlow returns. No state is recorded, so another flow may start
            // at once.
            listener.onPurchaseFinished(new BillingResult(response, "Unable to buy " + sku), null);
            return null;
        }
        // Recorded only after the service has agreed, which makes this flow the one that
        // handleActivityResult waits for.
        this.requestCode = requestCode;
        purchaseListener = listener;
        return buy.getParcelable(BillingService.BUY_INTENT);
    }

    /** Returns false when the result is not the pending purchase flow's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving while no flow is pending, are left to the
        // caller's own handling.
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        // Cleared before the listener runs, so the listener may start a new purchase flow from its
        // callback.
        purchaseListener = null;
        // A cancelled screen and missing data are both reported as RESULT_USER_CANCELED, whatever
        // the actual cause.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPurchaseFinished(new BillingResult(BillingService.RESULT_USER_CANCELED, "Purchase cancelled"), null);
            return true;
        }
        int response = data.getIntExtra(BillingService.RESPONSE_CODE, BillingService.RESULT_ERROR);
        String purchaseData = data.getStringExtra(BillingService.INAPP_PURCHASE_DATA);
        // A service failure is reported as RESULT_ERROR; the service's own code appears only in
        // the message.
        if (response != BillingService.RESULT_OK || purchaseData == null) {
            listener.onPurchaseFinished(new BillingResult(BillingService.RESULT_ERROR, "Purchase failed, response " + response), null);
            return true;
        }
        try {
            listener.onPurchaseFinished(new BillingResult(response, "Purchase successful"), new Purchase(purchaseData));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new BillingResult(BillingService.RESULT_ERROR, "Bad purchase data: " + e.getMessage()), null);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        // Consumes by the purchase's token. The listener is optional and, when given, hears the
        // service's response code.
        int response = BillingService.consumePurchase(packageName, purchase.getToken());
        BillingResult result = new BillingResult(response, "Consumed " + purchase.getSku());
        if (listener != null) {
            handler.post(() -> listener.onConsumeFinished(purchase, result));
        }
    }
}
