// Stand-in for the Play in-app billing service (IInAppBillingService, not served by any registry).
// A plain stand-in: billing is supported, nothing is owned, and every purchase screen ends unpaid
// (cancelled). Only a test's own call to addOwnedPurchase may add an owned purchase; clear() removes
// them all. The app's key is not checked and no purchase data is signed.
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";

    private static final String TOKEN = "token:";
    // sku -> purchase data (JSON with productId and purchaseToken), set only by tests.
    private static final Map<String, String> owned = new LinkedHashMap<>();

    private BillingService() {
    }

    /** Test only: the store holds a purchase of sku, as if it had been paid for. */
    public static void addOwnedPurchase(String sku) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("productId", sku);
        data.put("purchaseToken", TOKEN + sku);
        owned.put(sku, new JSONObject(data).toString());
    }

    /** Test only: nothing is owned. */
    public static void clear() {
        owned.clear();
    }

    public static int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    public static Bundle getPurchases(String packageName) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<>(owned.values()));
        return bundle;
    }

    /** The intent of the purchase screen (PurchaseActivity) for sku. */
    public static Bundle getBuyIntent(String packageName, String sku, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putParcelable(BUY_INTENT, new Intent().setClassName(packageName, PurchaseActivity.class.getName()).putExtra(ITEM_ID, sku));
        return bundle;
    }

    public static int consumePurchase(String packageName, String purchaseToken) {
        return owned.remove(purchaseToken.substring(TOKEN.length())) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /** The purchase data the purchase screen returns for sku, or null: unpaid. */
    static String paidPurchase(String sku) {
        return owned.get(sku);
    }
}
