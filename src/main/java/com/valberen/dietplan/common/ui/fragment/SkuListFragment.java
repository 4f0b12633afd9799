/*
 * Shows a fixed menu of recipe sources, routes each tap to an activity, and handles the in-app
 * purchase that removes ads. onCreateView fills the adapter before setupListView, whose click
 * handler reads items from it, then creates analytics and starts billing. Billing runs as a chain
 * of callbacks: setupBilling starts the helper, a successful setup queries the inventory, and
 * inventoryListener records in AppPrefs whether ads_free is owned. Tapping the premium item calls
 * launchPurchase; the purchase result returns through onActivityResult to the helper and then to
 * purchaseListener, which also writes the flag.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.ui.activity.CollectionActivity;
import com.valberen.dietplan.common.ui.activity.PinRecipesActivity;
import com.valberen.dietplan.common.ui.activity.PremiumActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.ui.adapter.SkuAdapter;
import com.valberen.dietplan.common.ui.model.ListItem;
import com.valberen.dietplan.common.units.AnalyticsLogger;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

public class SkuListFragment extends Fragment {
    private SkuAdapter adapter;
    private Gson gson;

    /**
     * This is true only after setup succeeded and the inventory query started without throwing;
     * launchPurchase refuses to run while it is false.
     */
    private boolean billingReady;
    private BillingHelper billingHelper;
    private String adsFreeSku = "ads_free";
    /**
     * Cached ownership of ads_free; showMessage reloads it from AppPrefs before each use.
     */
    private boolean adsFree = false;

    private String logTag = "Billing";
    private FirebaseAnalytics analytics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_sku, container, false);
        gson = new GsonBuilder().create();

        populateItems();
        setupListView(view);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        setupBilling();
        return view;
    }

    private void populateItems() {
        adapter = new SkuAdapter(getContext());

        // The dice, crown and star icons select their branches in the click handler; all other
        // items are routed by their url and key.
        adapter.addItem(adapter.createItem("Get Random Recipes from Internet", "Web", "", "", R.drawable.ic_dice_red));
        adapter.addItem(adapter.createItem("Upgrade to Premium Membership to Remove Ads", "Premium Membership", "", "", R.drawable.ic_crown));

        // Each key here is one of the four collection keys, so a tap opens PremiumActivity with
        // that key as its category.
        adapter.addItem(adapter.createItem("Pressure Cooker Cookbooks", "Collections", "http://storage.example/recipe/ic_pressure_cooker.png", "list"));
        adapter.addItem(adapter.createItem("Slow Cooker Cookbooks", "Collections", "http://storage.example/recipe/ic_slow_cooker.png", "slowcooker"));
        adapter.addItem(adapter.createItem("Air Fryer Cookbooks", "Collections", "http://storage.example/recipe/ic_air_fryer.png", "airfryer"));
        adapter.addItem(adapter.createItem("Meal Prep Cookbooks", "Collections", "http://storage.example/recipe/ic_meal_prep.png", "prep"));

        // This key is not a collection key, so a tap falls to the last branch and opens
        // CollectionActivity with the key as asin.
        adapter.addItem(adapter.createItem("How to use Instant Pot", "Free", "http://storage.example/recipe/B06X3QKWLG.png", "B06X3QKWLG"));


        // Web-site items have a url and an empty key, so a tap opens WebRecipeDetailActivity on
        // that url.
        adapter.addItem(adapter.createItem("1,000+ Instant Pot OFFICIAL RECIPES", "Web Site", "https://recipes.instantpot.com/", "", R.drawable.ic_instant_pot_recipe));
        adapter.addItem(adapter.createItem("Pressure Cooker Recipes - AllRecipes.com", "Web Site", "https://www.allrecipes.com/recipes/11978/everyday-cooking/cookware-and-equipment/pressure-cooker/", "", R.drawable.ic_all_recipes));
        adapter.addItem(adapter.createItem("Home Chef Pressure Cooker Recipes", "Web Site", "https://pressure-cooking.example/instant-pot-recipes/", "", R.drawable.ic_pressurecookrecipes));
        adapter.addItem(adapter.createItem("100 Pressure Cooker Recipes - Quick Dinner Recipes", "Web Site", "https://www.tasteofhome.com/collection/pressure-cooker-recipes/", "", R.drawable.ic_tastehome));

        adapter.addItem(adapter.createItem("How about a rating on Google Play?", "", "", "", R.drawable.ic_star_yellow_600_24dp));
    }


    private void setupListView(View view) {
        ListView listView = view.findViewById(R.id.list_view);
        // Branch order matters. Icon matches come first, then a non-empty url without a key, then
        // the four collection keys, then any other key. An item with both a url and a key opens
        // by its key (its url is its picture), and an item matching nothing does nothing.
        listView.setOnItemClickListener((parent, view2, position, id) -> {
            ListItem item = adapter.getListItem(position);

            Activity activity = getActivity();
            // A null activity means the fragment is detached, and the tap is dropped.
            if (activity == null) return;

            if (item.getIcon() == R.drawable.ic_dice_red) {
                activity.startActivity(new Intent(activity, PinRecipesActivity.class));
                AnalyticsLogger.logSelectDiet(analytics, "Random Web");
            } else if (item.getIcon() == R.drawable.ic_crown) {
                launchPurchase();
                AnalyticsLogger.logSelectDiet(analytics, "Premium Membership");
            } else if (item.getIcon() == R.drawable.ic_star_yellow_600_24dp) {
                // Opens the app's store page through the market scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valberen.dietplan.pro.ketodiet")));
                AnalyticsLogger.logSelectDiet(analytics, "Rate");
            } else if (!TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getKey())) {
                AnalyticsLogger.logSelectDiet(analytics, item.getTitle());

                Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("P_TITLE", item.getTitle());
                // Every web-site item is sent with this same fixed image.
                intent.putExtra("P_IMAGE", "https://dfbkuy5licyr9.cloudfront.net/wp-content/uploads/2019/03/website-logo-instantpot.png");
                activity.startActivity(intent);
            } else if ("list".equalsIgnoreCase(item.getKey()) ||
                    "slowcooker".equalsIgnoreCase(item.getKey()) ||
                    "airfryer".equalsIgnoreCase(item.getKey()) ||
                    "prep".equalsIgnoreCase(item.getKey())) {
                AnalyticsLogger.logSelectDiet(analytics, item.getKey());

                Intent intent = new Intent(activity, PremiumActivity.class);
                intent.putExtra("category", item.getKey());
                activity.startActivity(intent);

            } else if (!TextUtils.isEmpty(item.getKey())) {
                AnalyticsLogger.logSelectDiet(analytics, item.getKey());


                // The item's JSON is stored under its key only when that preference is empty, so
                // the first tap writes it and later taps keep the stored value.
                if (TextUtils.isEmpty(AppPrefs.getString(getActivity(), item.getKey(), null))) {
                    String data = gson.toJson(item);
                    AppPrefs.putString(getActivity(), item.getKey(), data);
                }

                Intent intent = new Intent(activity, CollectionActivity.class);
                intent.putExtra("asin", item.getKey());
                activity.startActivity(intent);
            }
        });

        listView.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) adapter.refresh();
    }

    public void setupBilling() {
        try {
            String key = getString(R.string.bk);
            billingHelper = new BillingHelper(getActivity(), key);

            // On failure the callback only shows a message; on success it queries the inventory.
            // refreshAdsState runs in both cases.
            billingHelper.startSetup(result -> {
                if (!result.isSuccess()) {
                    Log.d(logTag, "In-app Billing setup failed: " +
                            String.valueOf(result));
                    showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                } else {
                    Log.d(logTag, "In-app Billing is set up OK");

                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    try {
                        billingHelper.queryInventoryAsync(inventoryListener);
                        // The flag is set only after the query call returns, so an exception from
                        // that call leaves billing marked as not ready.
                        billingReady = true;
                    } catch (Exception e) {
                        Log.e(logTag, "IabHelper.startSetup", e);
                        showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    }
                }
                refreshAdsState();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BillingHelper.InventoryListener inventoryListener = (result, inventory) -> {
        // When the helper is gone or the query failed, the method returns early and the saved
        // ownership stays unchanged.
        if (billingHelper == null || result.isFailure()) {
            showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            return;
        }

        // ads_free counts as owned when the inventory holds any purchase for it; the result is
        // saved so that showMessage can read it later.
        adsFree = inventory.getPurchase(adsFreeSku) != null;
        AppPrefs.putBoolean(getActivity(), adsFreeSku, adsFree);
        refreshAdsState();
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // A false return means the result was not the helper's, so the fragment's default
            // handling runs.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showMessage(String data) {
        // Owners of ads_free see no messages. The flag is reread from AppPrefs on each call, which
        // also overwrites the cached field.
        adsFree = AppPrefs.getBoolean(getActivity(), adsFreeSku, false);
        if (!adsFree) {
            Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshAdsState() {
    }

    public void launchPurchase() {
        try {
            if (!billingReady) {
                showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            // The flow's result comes back to this fragment through onActivityResult, which hands
            // it to billingHelper.
            billingHelper.launchPurchaseFlow(this, adsFreeSku.toLowerCase(), 10001, purchaseListener, getString(R.string.pt));
        } catch (BillingHelper.BillingException ex) {
            ex.printStackTrace();
            showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    // Callback for when a purchase is finished
    BillingHelper.PurchaseListener purchaseListener = (result, purchase) -> {
        Log.d(logTag, "Purchase end");

        if (result.isFailure()) {
            showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        } else {
            // A successful result marks ads_free as owned and saves the flag to AppPrefs.
            adsFree = true;
            AppPrefs.putBoolean(getActivity(), adsFreeSku, adsFree);
            refreshAdsState();
        }
    };
}
