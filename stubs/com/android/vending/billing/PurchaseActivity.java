// Stand-in for the Play purchase screen that the billing service's buy intent opens (not served by
// any registry). It shows nothing and ends at once: cancelled (unpaid), unless a test's own call
// BillingService.addOwnedPurchase(sku) has paid for the sku, when it returns that purchase.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = BillingService.paidPurchase(getIntent().getStringExtra(BillingService.ITEM_ID));
        if (data == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(BillingService.RESPONSE_CODE, BillingService.RESULT_OK)
                    .putExtra(BillingService.INAPP_PURCHASE_DATA, data));
        }
        finish();
    }
}
