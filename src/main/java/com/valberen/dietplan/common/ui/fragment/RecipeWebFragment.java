/*
 * Displays one recipe, identified by recipeNo, as HTML read from a Firebase database, and offers
 * favorite, share, note, plan calendar, shopping list and collection actions around it.
 * setRecipeNo has to be called before the view is created. onCreateView then looks up the local
 * Food row and subscribes to the database entry keyed by recipeNo under prd/database/list. When
 * that child arrives, its Base64 data field is decoded and loaded into the WebView. Ads are shown
 * unless the ads_free preference is set, a stored view counter is incremented after ad setup, and
 * the database listener is removed in onDestroyView.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.valberen.dietplan.common.units.AnalyticsLogger;
import com.valberen.dietplan.common.units.AppConstants;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.common.units.ChildEventAdapter;
import com.valberen.dietplan.common.units.DatabaseHelper;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.ui.activity.CollectionActivity;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.NoteActivity;
import com.valberen.dietplan.common.ui.activity.ShopListActivity;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RecipeWebFragment extends Fragment {
    @BindView(R.id.favorite)
    ImageButton favoriteBtn;
    @BindView(R.id.more)
    View moreBtn;
    @BindView(R.id.btn_collection)
    View collectionBtn;
    private WebView webView;
    private View placeholderView;
    private DatabaseReference databaseRef;
    /**
     * The query is kept so the same listener can be detached from it in onDestroyView.
     */
    private Query ref;
    private ChildEventListener recipeListener;
    /**
     * Used to delay the WebView scroll after a page finishes loading.
     */
    private Handler handler = new Handler();
    /**
     * Key of the recipe both in the local Food table and under the remote list node; supplied
     * through setRecipeNo.
     */
    private String recipeNo;
    private FirebaseAnalytics analytics;
    /**
     * Local row for recipeNo, loaded once in onCreateView and then read by setupViews and by the
     * share, collection and favorite handlers.
     */
    private Food food;
    /**
     * Created on the first showDatePicker call and reused afterwards, so its initial date is the
     * date of the first opening.
     */
    private DatePickerDialog datePickerDialog;
    private AdView adView;

    public RecipeWebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recipe_web, container, false);
        ButterKnife.bind(this, contentView);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        if (TextUtils.isEmpty(recipeNo)) {
            getActivity().finish();
        }

        // A recipe without a local Food row closes the host activity and returns the bare view,
        // skipping the database subscription, the ads and setupViews.
        food = FoodQuery.getFoodByNo(recipeNo);
        if (food == null) {
            getActivity().finish();
            return contentView;
        }

        databaseRef=DatabaseHelper.getReference("prd/database");
        // orderByKey().equalTo(recipeNo) limits the listener to the one child whose key is
        // recipeNo.
        ref = databaseRef.child("list").orderByKey().equalTo(recipeNo);
        recipeListener = ref.addChildEventListener(new ChildEventAdapter() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildId) {
                if (snapshot == null) {
                    return;
                }

                try {
                    // If the data field is absent, getValue() yields null and toString throws; the
                    // catch only logs this, and the placeholder stays visible.
                    String value = snapshot.child("data").getValue().toString();
                    loadRecipeHtml(value);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        try {
            // Ads are skipped when the ads_free flag is set. Any exception from ad setup or from
            // the counter hides the ad view, if it was found, and setup continues.
            if (!AppPrefs.getBoolean(getActivity(), "ads_free")) {
                MobileAds.initialize(getActivity(), getString(R.string.ads_app_id));

                adView = contentView.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
            // This call sits inside the try, so it is skipped when ad setup throws before reaching
            // it.
            incrementViewCount();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }

        setupViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        if (ref != null) {
            // Removes the listener added in onCreateView; ref stays null when the fragment
            // finished early because the Food row was missing.
            ref.removeEventListener(recipeListener);
        }
        super.onDestroyView();
    }

    public void incrementViewCount() {
        // Reads, increments and writes back the recipe_view_count preference, starting from 0 when
        // it is absent; for example, 5 becomes 6.
        long count = AppPrefs.getLong(getActivity(), "recipe_view_count", 0);
        AppPrefs.putLong(getActivity(), "recipe_view_count", ++count);
    }

    private void setupViews(View contentView) {
        // The collection button is shown only for foods with a non-empty getAsin() value, the same
        // check clickCollection applies.
        if (TextUtils.isEmpty(food.getAsin())) {
            collectionBtn.setVisibility(View.GONE);
        } else {
            collectionBtn.setVisibility(View.VISIBLE);
        }

        placeholderView = contentView.findViewById(R.id.placeholder);
        webView = contentView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // The placeholder stays visible until a page finishes loading; then the WebView is shown
        // and, one second later, scrolled 10 pixels down.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                placeholderView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                handler.postDelayed(() -> webView.scrollTo(0, 10), 1000);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (getActivity() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(android.net.Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });

        // A food counts as favorite when its tag equals "favorite", ignoring case;
        // clickFavoriteBtn toggles that same tag.
        favoriteBtn.setImageResource("favorite".equalsIgnoreCase(food.getTag())
                ? R.drawable.ic_favorite_yellow_24dp : R.drawable.ic_favorite_border_yellow_24dp);
    }

    // The recipe page is stored Base64-encoded; its stylesheet and script are served from the app assets.
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    private void loadRecipeHtml(String encodedHtml) {
        try {
            byte[] htmlBytes = Base64.decode(encodedHtml.getBytes("UTF-8"), Base64.DEFAULT);
            String html = new String(htmlBytes, "UTF-8");
            html = html.replace("../materialize.min.js", "materialize.min.js");
            html = html.replace("../materialize.min.css", "materialize.min.css");
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "");
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any decoding failure, such as malformed Base64, closes the host activity.
            getActivity().finish();
        }
    }

    public void setRecipeNo(String recipeNo) {
        this.recipeNo = recipeNo;
    }

    public void openShopList() {
        Intent intent = new Intent(getActivity(), ShopListActivity.class);
        // Passed as a long; it is the same literal that ShopListFragment uses as its default
        // planId.
        intent.putExtra("P_ID", (long) 99999999);
        getActivity().startActivity(intent);
    }

    public void openNote() {
        Intent intent = new Intent(getActivity(), NoteActivity.class);
        // Unlike openShopList, P_ID here carries the recipe number as a String.
        intent.putExtra("P_ID", recipeNo);
        getActivity().startActivity(intent);

        AnalyticsLogger.logEvent(analytics, "opt_note", "New Item");
    }

    public void showDatePicker() {
        if (datePickerDialog == null) {
            Calendar now = Calendar.getInstance();
            // The picker's month is zero-based, the same convention GregorianCalendar expects, so
            // it is passed through unchanged.
            datePickerDialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
                Date date = new GregorianCalendar(year, month, dayOfMonth).getTime();
                long day = AppPrefs.dateToPlanDay(date);
                // The plan day returned by AppPrefs.dateToPlanDay is a long and is narrowed to int
                // for the intent extra.
                openPlanDetail((int) day);
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }

        datePickerDialog.show();
    }

    @OnClick(R.id.more)
    public void onMoreMenu() {
        PopupMenu popup = new PopupMenu(getActivity(), moreBtn);
        // Items without a matching id fall through and are still reported as handled by the true
        // return.
        popup.getMenuInflater().inflate(R.menu.menu_recipe_more, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.note) {
                openNote();
            } else if (item.getItemId() == R.id.calendar) {
                showDatePicker();
            } else if (item.getItemId() == R.id.shopping) {
                openShopList();
            }
            return true;
        });
        popup.show();
    }

    @OnClick(R.id.share)
    public void clickShare() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = food.getName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, food.getName());
        // The shared text is the food name followed by a page address built from the food number.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, (shareBody + "  http://cookbook.example/" + food.getNo() + ".html"));
        startActivity(Intent.createChooser(sharingIntent, "Share the recipe link to my family or friends"));

        AnalyticsLogger.logEvent(analytics, "opt_share", "New Item");
    }

    @OnClick(R.id.btn_collection)
    public void clickCollection() {
        // This is the same empty check that hides the button in setupViews.
        if (TextUtils.isEmpty(food.getAsin())) {
            return;
        }

        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), CollectionActivity.class);
            intent.putExtra("asin", food.getAsin());
            getActivity().startActivity(intent);
        }
    }

    private void openPlanDetail(int day) {
        // Reloads the row by recipeNo instead of reading the food field.
        Food food = FoodQuery.getFoodByNo(recipeNo);
        Intent intent = new Intent(getActivity(), FoodPlanDetailActivity.class);
        intent.putExtra("P_ID", food.getNo());
        intent.putExtra("P_PLAN_ID", (long) 99999999);
        intent.putExtra("P_PERIOD", AppConstants.defaultPeriod);
        intent.putExtra("day", day);
        getActivity().startActivity(intent);

        AnalyticsLogger.logEvent(analytics, "opt_calendar", "New Item");
    }

    @OnClick(R.id.favorite)
    public void clickFavoriteBtn() {
        if (food != null) {
            // Toggles between "favorite" and the empty string, then saves; any other tag value is
            // replaced by "favorite".
            food.setTag("favorite".equalsIgnoreCase(food.getTag()) ? "" : "favorite");
            food.save();
            boolean isFavorite = "favorite".equalsIgnoreCase(food.getTag());
            favoriteBtn.setImageResource(isFavorite
                    ? R.drawable.ic_favorite_yellow_24dp : R.drawable.ic_favorite_border_yellow_24dp);
            Toast.makeText(getActivity(), isFavorite
                    ? R.string.msg_make_favorite : R.string.msg_remove_favorite, Toast.LENGTH_SHORT).show();

            AnalyticsLogger.logEvent(analytics, "opt_favorite", "New Item");
        }
    }
}
