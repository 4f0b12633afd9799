/*
 * Parses one purchase-data JSON string into its productId, used as the sku, and its purchaseToken.
 * A missing key or bad JSON throws JSONException, which BillingHelper turns into a RESULT_ERROR
 * result.
 */
package com.valberen.dietplan.common.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** One owned item, read from the billing service's purchase data. */
public class Purchase {
    private final String sku;
    private final String token;

    Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        sku = json.getString("productId");
        token = json.getString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
