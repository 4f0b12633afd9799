/*
 * Lists foods and recipes with a category filter, a text search, a random pick and native ads
 * mixed into the list. A tap either opens the item's details or, in plan mode, adds the item to a
 * meal plan. onCreateView binds the views, then setupList creates the adapter and handlers,
 * setupFilter fills the category chips, and loadAds2 requests ads; this order matters because the
 * filter listeners and the ad check both use the adapter. Category, search and random changes all
 * go through the adapter, after which the list's visibility is set from its count.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.ui.adapter.FoodListAdapter;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.common.units.AnalyticsLogger;
import com.valberen.dietplan.common.units.AppConstants;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.common.units.DatabaseHelper;
import com.valberen.dietplan.pro.ketodiet.R;
import com.yalantis.filter.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import de.greenrobot.event.EventBus;

public class FoodListFragment extends Fragment {

    /**
     * Created in setupList and shared by the list, the filter listeners, search, random and ad
     * loading.
     */
    private FoodListAdapter adapter;
    private AmazingListView listView;
    private int period = AppConstants.DEFAULT_PERIOD;
    @BindView(R.id.searchText)
    EditText searchText;

    @BindView(R.id.filter)
    Filter filter;

    /**
     * Passed to every load, search and filter query; nothing here changes it from true.
     */
    private Boolean showAll = true;
    private FirebaseAnalytics fireAnalytics;
    private String mode = "food";
    private long planId;
    private int day;

    public FoodListFragment(){

    }

    /**
     * Pairs each group name with a color, cycling every 11 entries: index 11 reuses colors[0], and
     * index 12 reuses colors[1].
     */
    private List<FilterEntry> toFilterItems(List<String> itemList){
        List<FilterEntry> filterEntries = new ArrayList<>();
        int[] colors = getResources().getIntArray(R.array.colors);
        for (int index=0; index<itemList.size();index++){
            filterEntries.add(new FilterEntry(itemList.get(index), colors[index%11]));
        }
        return filterEntries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.list_food, container, false);

        // Binding must come first, because setupList attaches a listener to searchText and
        // setupFilter uses filter.
        ButterKnife.bind(this, view);
        fireAnalytics = FirebaseAnalytics.getInstance(getActivity());

        setupList(view);
        setupFilter(filter, showAll);
        // Runs after setupList because loadAds2 asks the adapter whether it already holds ads.
        loadAds2();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this);
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
            adapter.updateItems();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread; a type 102 event reloads the adapter through
     * loadFoods rather than refreshList, so list visibility is not recomputed.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ActionEvent msg){
        if (msg.getType() == 102) {
            adapter.loadFoods(showAll);
        }
    }

    private void setupFilter(Filter filter, Boolean showAll) {
        // The chip labels come from FoodQuery.getFoodGroups for the same showAll value the list
        // uses.
        List<String> dataList = FoodQuery.getFoodGroups(showAll);
        ColorFilterAdapter filterAdapter = new ColorFilterAdapter(toFilterItems(dataList), getActivity());
        filter.setAdapter(filterAdapter);
        // The single-item callbacks forward to the typed deselect and select handlers, the list
        // form replaces the category set, and the nothing-selected form clears it.
        filter.setListener(new com.yalantis.filter.listener.FilterListener<FilterEntry>() {
            // Selecting a single chip only logs analytics; the category list itself is replaced in
            // onFiltersSelected.
            public void onTagSelected(FilterEntry item) {
                AnalyticsLogger.logSelectCategory(fireAnalytics, item.getText());
            }

            public void onTagDeselected(FilterEntry item) {
                // The null-or-empty check also keeps remove from running on the immutable empty
                // list that onNothingSelected installs.
                if (!CollectionUtils.isEmpty(adapter.getCategories())){
                    adapter.getCategories().remove(item.getText());
                    refreshList();
                }
            }

            public void onFilterDeselected(FilterEntry item) {
                onTagDeselected(item);
            }

            public void onFilterSelected(FilterEntry item) {
                onTagSelected(item);
            }

            // Replaces the categories with the text of every selected chip, so chips Meat and
            // Dairy give the list [Meat, Dairy], and then searches again.
            @Override
            public void onFiltersSelected(@NotNull ArrayList<FilterEntry> list) {
                List<String> catValues = new ArrayList<>();
                for (FilterEntry entry : list) {
                    catValues.add(entry.getText());
                }

                adapter.setCategories(catValues);
                refreshList();
            }
            public void onNothingSelected(){
                adapter.setCategories(Collections.emptyList());
                refreshList();
            }

        });
        // build is called last, once the adapter, listener and this label are in place.
        filter.setNoSelectedItemText("All Categories");
        filter.build();
    }

    private void setupList(View v) {
        try {
            listView = v.findViewById(R.id.listview);
            adapter = new FoodListAdapter(getActivity());

            listView.setAdapter(adapter);
            adapter.loadFoods(showAll);

            // Handle Click
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Food food = adapter.getFood(position);
                AnalyticsLogger.logViewItem(fireAnalytics, food.getNo(), food.getName());

                // An item in the Rate category opens the store listing instead of a detail screen;
                // if nothing can open it, the exception is caught and ignored.
                if ("Rate".equalsIgnoreCase(food.getCate())){
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.valberen.dietplan.pro.ketodiet")));
                    } catch (Exception e) {
                    }
                }else if ("PLAN".equals(mode)){
                    // In plan mode, an item with positive calories and protein opens the plan
                    // detail screen with the plan id, period and day. Otherwise it is added to the
                    // plan directly, the day is flagged in preferences, and the screen goes back.
                    if (food.getCalories() > 0 && food.getProtein() > 0){
                        Intent intent = new Intent(getActivity(), FoodPlanDetailActivity.class);
                        intent.putExtra("P_ID", adapter.getFood(position).getNo());
                        intent.putExtra("P_PLAN_ID", planId);
                        intent.putExtra("P_PERIOD", period);
                        intent.putExtra("day", day);
                        getActivity().startActivity(intent);
                    }else{
                        PlanItem.addFoodToPlan(planId, day, period, food);
                        AppPrefs.setPlanDayFlag(getActivity(), planId, day, true);

                        getActivity().onBackPressed();
                    }
                } else {
                    if (TextUtils.isEmpty(food.getData()) || !food.getData().startsWith("http://")) {
                        if ("food".equals(mode)) {
                            Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
                            intent.putExtra("P_ID", adapter.getFood(position).getNo());
                            intent.putExtra("asin", adapter.getFood(position).getAsin());
                            // P_FOOD_RECIPE is recipe when the item's category is recipe in any
                            // letter case, and food otherwise.
                            intent.putExtra("P_FOOD_RECIPE",
                                    "recipe".equalsIgnoreCase(adapter.getFood(position).getCate())
                                            ? "recipe" : "food");
                            getActivity().startActivity(intent);
                        }

                    }else{
                        Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
                        intent.putExtra("url", food.getData());
                        intent.putExtra("P_TITLE", food.getName());
                        getActivity().startActivity(intent);
                    }

                }
            }
            );

            // setup search
            // Search when the keyboard action is "Done"
            searchText.setOnEditorActionListener(
                    new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only the Done action is consumed; returning false for other actions
                            // leaves them to the default handling.
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                refreshList();

                                return true;
                            }

                            return false;
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches taps to plan mode for the given plan and day. A period strictly between
     * LOWEST_PERIOD and DEFAULT_PERIOD is replaced by DEFAULT_PERIOD, and a period equal to either
     * bound or outside them is kept.
     */
    public void setPlanMode(long planId, int day, int period){
        this.mode = "PLAN";
        this.planId = planId;
        this.period = period < AppConstants.DEFAULT_PERIOD && period > AppConstants.LOWEST_PERIOD
                ? AppConstants.DEFAULT_PERIOD : period;
        this.day = day;
    }

    /**
     * Restores food mode; planId, day and period keep their last values but are only read in plan
     * mode.
     */
    public void resetMode(){
        this.mode = "food";
    }

    /**
     * Unlike the Done key, the search button also logs an analytics event and saves the keyword
     * before searching.
     */
    @OnClick(R.id.fl_button_search)
    public void clickSearch(){
        AnalyticsLogger.logKetoUserSearch(fireAnalytics);
        DatabaseHelper.saveSearchKeyword(searchText.getText().toString());
        refreshList();
    }

    /**
     * Searches with the current text and showAll, and hides the list when no rows match; a query
     * with zero results sets the list to GONE.
     */
    public void refreshList(){
        adapter.search(searchText.getText().toString(), showAll);
        adapter.notifyDataSetChanged();
        if (adapter.getCount()==0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fl_button_random)
    public void onRandom(){
        // The tip toast appears once: the preference flag is set alongside the first toast, so
        // later taps skip it.
        if (!AppPrefs.getBoolean(getActivity(), "RANDOM_REIPE_TIP", false)) {
            AppPrefs.putBoolean(getActivity(), "RANDOM_REIPE_TIP", true);
            Toast.makeText(getActivity(), "Get 5 Random Recipes.", Toast.LENGTH_LONG).show();
        }

        searchText.setText("");
        adapter.loadRandom(showAll);

        listView.setVisibility(adapter.getCount() == 0?View.GONE:View.VISIBLE);

        AnalyticsLogger.logRandomEvent(fireAnalytics);
    }

    private void loadAds2(){
        // Ads are skipped when the ads_free preference flag is set or the adapter already holds
        // ads.
        if (AppPrefs.getFlag(getActivity(), "ads_free")) return;
        if (adapter.hasAds()) return;

        MobileAds.initialize(getActivity(), getString(R.string.ads_app_id));

        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.ads_unit_native_id))
                .forUnifiedNativeAd(ad -> {
                    // Add ad to the list.
                    adapter.addAd(ad);
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        // Requests up to 10 native ads; the callback above hands each one to the adapter as it
        // arrives.
        adLoader.loadAds(new AdRequest.Builder().build(), 10);
    }

}
