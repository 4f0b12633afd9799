/*
 * Shows a meal plan web page from the url extra, with its title in the toolbar, a share action and
 * a favorite toggle. Favorites are saved plans looked up by title alone, so the toggle's state and
 * what it deletes depend only on the title. The button icon is set from that lookup when the
 * screen opens and again after each tap.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valberen.dietplan.common.db.query.PlanQuery;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.fragment.MealPlanWebFragment;
import com.valberen.dietplan.pro.ketodiet.R;

public class MealPlanWebActivity extends BaseActivity {

    private String title, imageUrl;
    private String url;
    private FloatingActionButton favoriteButton;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.meal_plan_web);

        favoriteButton = findViewById(R.id.btn_favorite);

        title = getStringParam("P_TITLE");
        url = getStringParam("url");
        imageUrl = getStringParam("P_IMAGE");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(TextUtils.isEmpty(title)?"":title);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation arrow behaves like the system back key.
                onBackPressed();
            }
        });

        MealPlanWebFragment fragment = new MealPlanWebFragment();
        // The fragment reads the url extra again rather than the stored field; both hold the same
        // value.
        fragment.setUrl(getStringParam("url"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();

        setupFavorite(title, url, imageUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Shares the title and url as plain text through the system chooser. A null title or url
        // appears as the text "null" in the message.
        MenuItem shareItem = menu.add(Menu.NONE, 1, Menu.NONE, "Share this plan");
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + ". Check it out:  " + url);

                startActivity(Intent.createChooser(shareIntent, "Share it"));

                return false;
            }
        });


        return true;
    }


    /**
     * Looks the plan up again on each tap, so the toggle follows the database even if the plan
     * changed elsewhere. An existing plan is deleted and the outline icon shown. Otherwise a plan
     * is saved from title, image and url, and the filled icon is shown with a confirmation toast.
     */
    private void setupFavorite(String title, String url, String imageUrl){
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean favorite = PlanQuery.getMealPlanByTitle(title) != null;

                if (favorite) {
                    Plan plan = PlanQuery.getMealPlanByTitle(title);
                    if(plan != null){
                        plan.delete();
                        favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
                    }
                } else {
                    PlanQuery.savePlan(title, imageUrl, url);
                    favoriteButton.setImageResource(R.drawable.ic_favorite_yellow_600_24dp);

                    Toast.makeText(MealPlanWebActivity.this, "Added it into your favorite list.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The initial icon shows whether a plan with this title is already saved.
        boolean favorite = PlanQuery.getMealPlanByTitle(title) != null;
        favoriteButton.setImageResource(favorite ?
                R.drawable.ic_favorite_yellow_600_24dp : R.drawable.ic_favorite_border_white_24dp);
    }
}
