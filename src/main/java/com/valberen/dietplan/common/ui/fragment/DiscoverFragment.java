/*
 * Builds the discover page. It inflates the layout, lets ButterKnife fill the four site titles,
 * sets their typeface and, on first creation only, adds SkuListFragment to the list container.
 * Each site method opens WebRecipeDetailActivity with the site's url, the title's current text and
 * a shared logo image.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.pro.ketodiet.R;

/**
 * Page 1 of MainActivity: four recipe sites above the discover list (SkuListFragment).
 */
public class DiscoverFragment extends Fragment {
    TextView titlePot;
    TextView titleAllRecipe;
    TextView titleAmyRecipe;
    TextView titleTasteRecipe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover_layout, container, false);
        // The title fields are filled here, so the typeface calls below must come after this line.
        ButterKnife.bind(this, view);

        FontManager.applySlabTypeface(titlePot);
        FontManager.applySlabTypeface(titleAllRecipe);
        FontManager.applySlabTypeface(titleAmyRecipe);
        FontManager.applySlabTypeface(titleTasteRecipe);

        // On restore the child fragment manager brings SkuListFragment back by itself; adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.sku_container, new SkuListFragment()).commit();
        }
        return view;
    }

    public void onInstantPotClick() {
        openSite(titlePot, "https://recipes.instantpot.com/");
    }

    public void onAllRecipesClick() {
        openSite(titleAllRecipe, "https://www.allrecipes.com/recipes/11978/everyday-cooking/cookware-and-equipment/pressure-cooker/");
    }

    public void onAmyRecipesClick() {
        openSite(titleAmyRecipe, "https://pressure-cooking.example/instant-pot-recipes/");
    }

    public void onTasteRecipesClick() {
        openSite(titleTasteRecipe, "https://www.tasteofhome.com/collection/pressure-cooker-recipes/");
    }

    /**
     * Opens the site as SkuListFragment's "Web Site" rows do.
     */
    private void openSite(TextView title, String url) {
        Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
        intent.putExtra("url", url);
        // The label is read from the title view, so the opened screen's title follows whatever
        // text the layout shows.
        intent.putExtra("P_TITLE", title.getText().toString());
        intent.putExtra("P_IMAGE", "https://dfbkuy5licyr9.cloudfront.net/wp-content/uploads/2019/03/website-logo-instantpot.png");
        getActivity().startActivity(intent);
    }
}
