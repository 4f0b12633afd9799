/*
 * Shows one recipe or food detail in a fragment and covers it with a mask until the user unlocks
 * it. The user can unlock it by watching a rewarded ad or by buying the "ads_free" in-app item.
 * Intent extras choose the fragment, and the asin decides whether any lock applies: an empty asin
 * means no mask. Billing setup queries the inventory and saves ownership as a preference flag, and
 * every later mask decision reads that flag, including after a purchase. A rewarded-ad unlock only
 * hides the mask on the current screen and is never saved.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.fragment.FoodDetailFragment;
import com.valberen.dietplan.common.ui.fragment.RecipeWebFragment;
import com.valberen.dietplan.pro.ketodiet.R;

public class FoodRecipeDetailActivity extends BaseActivity {

    private String recipeId, asin;
    private View recipeMask;
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;
    private Dialog loadingDialog;
    /**
     * Used as the preference flag key and, lowercased, as the product id given to the purchase
     * flow.
     */
    private String adsFreeKey = "ads_free";
    /**
     * Kept in step with the stored flag, but the mask itself reads the preference rather than this
     * field.
     */
    private boolean premium = false;
    private BillingHelper billingHelper;

    /**
     * Set only after the inventory query has been started following a successful setup;
     * startPurchase refuses to run until then.
     */
    private boolean billingReady;
    private String logTag = "Billing";


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.recipe_detail_layout);

        recipeId = getStringParam("P_ID");
        asin = getStringParam("asin");
        // An empty asin counts as premium from the start, so such content is never locked.
        premium = TextUtils.isEmpty(asin) || AppPrefs.getFlag(this, adsFreeKey);
        initAds();
        // bindViews must run before setupBilling, because the billing callbacks call
        // updateMaskVisibility, which needs recipeMask to be bound.
        bindViews();
        setupBilling();
        createLoadingDialog();

        String type = getStringParam("P_FOOD_RECIPE");
        // Both an id and a type are required, otherwise the activity closes without content.
        if (!TextUtils.isEmpty(recipeId) && !TextUtils.isEmpty(type)) {
            Fragment fragment;
            // Only "recipe" and "food" are accepted; any other type closes the activity.
            if ("recipe".equals(type)) {
                RecipeWebFragment recipeWebFragment = new RecipeWebFragment();
                recipeWebFragment.setRecipeNo(recipeId);
                fragment = recipeWebFragment;
            } else if ("food".equals(type)) {
                FoodDetailFragment foodDetailFragment = new FoodDetailFragment();
                foodDetailFragment.loadFood(recipeId);
                fragment = foodDetailFragment;
            } else {
                finish();
                return;
            }
            // commitNow attaches the fragment synchronously, so it exists before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        } else {
            finish();
        }
    }

    /**
     * Starts the billing connection asynchronously. On failure the callback shows a toast; on
     * success it starts the inventory query, whose answer arrives in setupListener. In both cases
     * it then refreshes the mask from the stored flag.
     */
    public void setupBilling() {
        try {
            String base64EncodedPublicKey = getString(R.string.bk);
            billingHelper = new BillingHelper(this, base64EncodedPublicKey);

            billingHelper.startSetup(result -> {

                if (!result.isSuccess()) {
                    Log.d(logTag, "In-app Billing setup failed: " + result);
                    // The app name is inserted by hand into the %1$s placeholder of the shared
                    // error string, and the same message is built at each billing failure point.
                    showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                } else {
                    Log.d(logTag, "In-app Billing is set up OK");
                    try {
                        billingHelper.queryInventoryAsync(setupListener);
                        // This is set once the query is launched, not once it answers, so a
                        // purchase can begin before ownership is known.
                        billingReady = true;
                    } catch (Exception e) {
                        Log.e(logTag, "IabHelper.startSetup", e);
                        showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    }
                }

                updateMaskVisibility();
            });
        } catch (Exception e) {
            // An exception while building the helper is only printed; billingReady stays false, so
            // purchase attempts show the error toast.
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the stored flag with the current ownership of the ads_free item, so the flag
     * becomes false whenever the inventory holds no such purchase. A null helper or a failed query
     * leaves the flag untouched and only shows the error.
     */
    BillingHelper.InventoryListener setupListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            if (billingHelper == null || result.isFailure()) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }
            premium = inventory.getPurchase(adsFreeKey) != null;
            AppPrefs.setFlag(FoodRecipeDetailActivity.this, adsFreeKey, premium);

            updateMaskVisibility();
        }
    };

    /**
     * Hides the mask when the purchase flag is stored or the asin is empty (e.g. asin "" gives
     * GONE even for a non-buyer). Otherwise it sets VISIBLE, which also covers content that a
     * rewarded ad had opened.
     */
    private void updateMaskVisibility() {
        if (AppPrefs.getFlag(this, adsFreeKey) || TextUtils.isEmpty(asin)) {
            recipeMask.setVisibility(View.GONE);
        } else {
            recipeMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void showBillingError(String error) {
        // Re-reads the stored flag (false when unset), so users who already own the item never see
        // billing error toasts.
        premium = AppPrefs.getFlagOrDefault(this, adsFreeKey, false);
        if (!premium) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A successful purchase saves the flag at once, so the mask drops now and later launches skip
     * ad setup.
     */
    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            Log.d(logTag, "Purchase end");
            if (result.isFailure()) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            } else {
                premium = true;
                AppPrefs.setFlag(FoodRecipeDetailActivity.this, adsFreeKey, true);
                updateMaskVisibility();
            }
        }
    };

    public void startPurchase() {
        try {
            if (!billingReady) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            // Request code 10001 lets onActivityResult hand the result back to the helper, which
            // then calls purchaseListener.
            billingHelper.launchPurchaseFlow(this, adsFreeKey.toLowerCase(), 10001, purchaseListener, getString(R.string.pt));
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu stays empty.
        return true;
    }

    /**
     * Applies the slab font to the lock-screen labels, sets the initial mask state, and wires the
     * ad and purchase buttons.
     */
    private void bindViews() {
        FontManager.applySlabTypeface(findViewById(R.id.title));
        FontManager.applySlabTypeface(findViewById(R.id.ad_text));
        FontManager.applySlabTypeface(findViewById(R.id.ad_btn_label));
        FontManager.applySlabTypeface(findViewById(R.id.premium_text));
        FontManager.applySlabTypeface(findViewById(R.id.premium_btn_label));

        recipeMask = findViewById(R.id.recipe_mask);
        updateMaskVisibility();

        findViewById(R.id.ad_action).setOnClickListener(view -> {

            // The item is already bought, so the mask is hidden without loading an ad.
            if (AppPrefs.getFlag(this, adsFreeKey)) {
                recipeMask.setVisibility(View.GONE);
                return;
            }

            // rewardedAd stays null when the asin is empty or ad setup was skipped or threw; in
            // that case the button does nothing.
            if (rewardedAd != null) {

                // The loading dialog is shown right after loadAd and dismissed when the ad loads
                // or fails. The reward callback hides the mask only for this screen.
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        // Ad successfully loaded.
                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem reward) {
                                // User earned reward.
                                loadingDialog.dismiss();
                                recipeMask.setVisibility(View.GONE);
                            }
                        };

                        loadingDialog.dismiss();
                        rewardedAd.show(FoodRecipeDetailActivity.this, adCallback);
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {
                        // Ad failed to load.
                        loadingDialog.dismiss();

                        Toast.makeText(FoodRecipeDetailActivity.this, "Failed to load ads to unlock recipe!", Toast.LENGTH_SHORT).show();
                    }
                };
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
                loadingDialog.show();
            }
        });

        findViewById(R.id.premium_action).setOnClickListener(view -> {
            startPurchase();
        });
    }

    /**
     * Skips all ad setup for owners of the item. The rewarded ad is created only when content can
     * be locked. The interstitial starts loading now so onBackPressed can show it later.
     */
    private void initAds() {
        try {
            if(AppPrefs.getFlag(this, adsFreeKey)){
                return;
            }
            MobileAds.initialize(this, getString(R.string.ads_app_id));

            if (!TextUtils.isEmpty(asin)) {
                rewardedAd = new RewardedAd(this, getString(R.string.ads_unit_reward_id));
            }
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.ads_unit_interstitial_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (AppPrefs.getFlag(this, "ads_free")) {
            super.onBackPressed();
            return;
        }
        // The counter defaults to 1 when unset. The interstitial appears only when the count is a
        // multiple of five (e.g. 5 or 10, but not 1 or 7) and only if the ad has finished loading.
        long count = AppPrefs.getLong(this, "recipe_view_count", 1L);
        if ((count % 5) == 0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        super.onBackPressed();
    }

    /**
     * Built once in onCreate and reused for every rewarded-ad load.
     */
    private void createLoadingDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(R.layout.dialog_loading);
        loadingDialog = dialogBuilder.create();
    }
}
