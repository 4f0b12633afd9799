/*
 * Shows a RecipeOnlineFragment for the plan id passed as the string P_ID, finishing at once when
 * that id is empty, and sells access through BillingHelper. Billing setup starts on creation and
 * records whether it succeeded. Action event 101 received while the screen is started launches the
 * purchase flow, which is refused with an error toast until setup has succeeded. A successful
 * purchase stores the plan id with its title and description, consumes the purchase and posts
 * action event 102, which setup completion also posts.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.fragment.RecipeOnlineFragment;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

public class RecipeOnlineActivity extends BaseActivity {
    /**
     * Launch parameters; the title and description are kept only so they can be stored with the
     * plan after a purchase.
     */
    private String planId;
    private String planTitle;
    private String planDescription;

    private BillingHelper billingHelper;

    /**
     * Result of billing setup; it also stays false if the helper could not be created or setup
     * never reported back.
     */
    private boolean setupOk;
    private boolean purchased = false;
    private String logTag = "Billing";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);

        planId = getStringParam("P_ID");
        planTitle = getStringParam("P_TITLE");
        planDescription = getStringParam("description");


        // Returns before billing setup, so no BillingHelper is created for an activity finished
        // here.
        if (TextUtils.isEmpty(planId)) {
            finish();
            return;
        }

        RecipeOnlineFragment fragment = new RecipeOnlineFragment();
        fragment.setPlanId(planId);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();

        purchased = AppPrefs.isPurchased(this, planId);

        setupBilling();
    }

    public void setupBilling() {
        try {
            final String key = getString(R.string.bk);

            billingHelper = new BillingHelper(this, key);

            billingHelper.startSetup(new BillingHelper.SetupListener() {
                public void onSetupFinished(BillingResult result) {
                    // Recorded before the toast and the update, so startPurchase sees the outcome
                    // as soon as setup finishes.
                    setupOk = result.isSuccess();
                    if (!setupOk) {
                        Log.d(logTag, "In-app Billing setup failed: " + result);
                        showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    }
                    postUpdate();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // purchase call back
    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            Log.d(logTag, "Purchase end");
            if (result.isFailure()) {
                showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            } else {
                purchased = true;
                // The value joins title and description with three dashes; for example, "Week A"
                // and "Low carb" give "Week A---Low carb", and a missing value appears as the text
                // null.
                AppPrefs.setPlanInfo(RecipeOnlineActivity.this, planId, planTitle + "---" + planDescription);
                try {
                    // Consuming the purchase lets the same product be bought again. With a null
                    // listener the outcome is not reported here, and an exception thrown while
                    // starting it is only printed.
                    billingHelper.consumeAsync(purchase, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                postUpdate();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showErrorToast(String msg) {
        // The toast is skipped when the stored state already marks this plan as purchased.
        purchased = AppPrefs.isPurchased(this, planId);
        if(!purchased) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void startPurchase() {
        try {
            if (!setupOk) {
                showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            // Every plan is bought under the one product id ads_free; the plans are told apart
            // only by the plan info stored after success.
            billingHelper.launchPurchaseFlow(this, "ads_free", 10001, purchaseListener, getString(R.string.pt));

        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    private void postUpdate() {
        ActionEvent.post(102);
    }

    /**
     * Reaches here only between onStart and onStop, because that is when the activity is
     * registered on the bus.
     */
    public void onEventMainThread(ActionEvent event) {
        if (event.getAction() == 101) {
            startPurchase();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
