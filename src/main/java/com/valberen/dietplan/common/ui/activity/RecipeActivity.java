/*
 * Hosts a pager holding a FoodListFragment and handles the one-time purchase of the recipe product
 * through BillingHelper. On creation it reads the stored purchase flag and starts billing setup. A
 * successful setup queries the inventory, and that result rewrites the stored recipe flag. Setup
 * completion, a successful inventory query and a successful purchase each post action event 102.
 * While started, the activity listens on the EventBus: action event 101 and plan action 501 start
 * the purchase flow, and page-select action 102 moves the pager. Error toasts are suppressed
 * whenever the stored flag already shows the recipe as bought.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.ui.adapter.RecipePagerAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.PageSelectEvent;
import com.valberen.dietplan.common.ui.event.PlanActionEvent;
import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class RecipeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private NonSwipeableViewPager viewPager;
    private RecipePagerAdapter pagerAdapter;
    private BillingHelper billingHelper;
    /**
     * In-memory copy of the recipe purchase flag, replaced by the stored value each time an error
     * toast is considered.
     */
    private boolean purchased = false;
    /**
     * Set only after setup succeeds and the inventory query starts without throwing; startPurchase
     * refuses to run until then.
     */
    private boolean billingReady;
    private String logTag = "Billing";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);

        viewPager = findViewById(R.id.vpPager);

        pagerAdapter = new RecipePagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.addFragment(new FoodListFragment());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive off screen.
        viewPager.setOffscreenPageLimit(1);

        purchased = AppPrefs.isPurchased(this, null);

        setupBilling();
    }

    private void postUpdate() {
        ActionEvent.post(102);
    }

    /**
     * The recipe counts as bought only when the inventory holds a purchase for it. That answer
     * overwrites the stored flag, so a flag stored earlier is cleared when the purchase is absent.
     */
    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            if (billingHelper != null && !result.isFailure()) {
                purchased = inventory.getPurchase("recipe") != null;
                AppPrefs.setPurchased(RecipeActivity.this, "recipe", purchased);
                postUpdate();
            } else {
                // The Play services unknown-issue string gets its %1$s placeholder replaced with
                // the app name by plain text replacement; every error toast in this class builds
                // its message this way.
                showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            }
        }
    };

    /**
     * A successful purchase sets the flag both in memory and in storage without querying the
     * inventory again.
     */
    BillingHelper.PurchaseListener purchaseListener = (result, purchase) -> {
        Log.d(logTag, "Purchase end");
        if (result.isFailure()) {
            showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        } else {
            this.purchased = true;
            AppPrefs.setPurchased(this, "recipe", true);

            postUpdate();
        }
    };

    public void setupBilling() {
        try {
            final String key = getString(R.string.bk);

            billingHelper = new BillingHelper(this, key);

            // The listener runs once setup completes; the postUpdate at its end runs whether setup
            // succeeded or failed.
            billingHelper.startSetup(result -> {
                if (!result.isSuccess()) {
                    Log.d(logTag, "In-app Billing setup failed: " + result);
                    showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                } else {
                    Log.d(logTag, "In-app Billing is set up OK");
                    try {
                        billingHelper.queryInventoryAsync(inventoryListener);
                        // Marked ready only if queryInventoryAsync did not throw, so a failed
                        // query start keeps purchases blocked.
                        this.billingReady = true;
                    } catch (Exception e) {
                        Log.e(logTag, "IabHelper.startSetup", e);
                        showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    }
                }
                postUpdate();
            });
        } catch (Exception ex) {
            // Failures while creating the helper or starting setup are only printed; billingReady
            // stays false, so later purchase attempts show the error toast.
            ex.printStackTrace();
        }
    }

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
        // Re-reads the stored flag so that a purchase completed earlier hides the toast; as a side
        // effect, the in-memory flag is replaced with the stored value.
        purchased = AppPrefs.readPurchased(this, "recipe", false);
        if(!purchased) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void startPurchase() {
        try {
            if (!billingReady) {
                showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            // Launched with request code 10001; the result returns through onActivityResult, which
            // offers it to the billing helper first.
            billingHelper.launchPurchaseFlow(this, "recipe", 10001, purchaseListener, getString(R.string.pt));

        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    /**
     * Action event 101 here and plan action 501 below both lead to startPurchase.
     */
    public void onEventMainThread(ActionEvent event) {
        if (event.getAction() == 101) {
            startPurchase();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the first page before it leaves the screen.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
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

    public void onEventMainThread(PlanActionEvent event) {
        if (event.getAction() == 501) {
            startPurchase();
        }
    }

    public void onEventMainThread(PageSelectEvent event) {
        // Page numbers at or beyond the adapter count are ignored, so an event naming a page that
        // is not in the adapter does nothing.
        if (event.getAction() == 102 && event.getPage() < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(event.getPage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 8002 is handled, by posting page-select action 101.
        if (8002 == requestCode){
            PageSelectEvent.post(101);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
