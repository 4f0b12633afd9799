/*
 * Shows a recipe editing screen with four sections, each a title and a value text view, and routes
 * taps on those sections to one handler. onCreateView inflates the layout, binds the eight text
 * views through ButterKnife, styles them (slab typeface on all, primary color behind the titles)
 * and makes this fragment the click listener of the four section layouts. Every tap is reduced to
 * the tapped view's id and passed to onLayoutClicked, whose body is empty, as is afterBind's. The
 * fragment is registered with the default EventBus only between onStart and onStop.
 */
package com.valberen.dietplan.common.ui.fragment;

import de.greenrobot.event.EventBus;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.pro.ketodiet.R;

public class RecipeEditFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.name_title)
    TextView nameTitleView;
    @BindView(R.id.ingredient_title)
    TextView ingredientTitleView;
    @BindView(R.id.direction_title)
    TextView directionTitleView;
    @BindView(R.id.nutrition_title)
    TextView nutritionTitleView;

    @BindView(R.id.name_label)
    TextView nameValueView;
    @BindView(R.id.ingredient_label)
    TextView ingredientValueView;
    @BindView(R.id.direction_label)
    TextView directionValueView;
    @BindView(R.id.nutrition_label)
    TextView nutritionValueView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recipe_edit, container, false);

        // Binding must come before initViews, because applyFonts and applyTitleColor dereference
        // the bound fields, which would still be null if this step ran later.
        ButterKnife.bind(this, view);
        initViews(view);
        afterBind();

        return view;
    }

    private void initViews(View contentView) {
        applyFonts();
        applyTitleColor();

        // Listeners go on the section containers rather than the text views, so a tap anywhere in
        // a section reaches onClick with that container's id.
        contentView.findViewById(R.id.name_layout).setOnClickListener(this);
        contentView.findViewById(R.id.ingredient_layout).setOnClickListener(this);
        contentView.findViewById(R.id.direction_layout).setOnClickListener(this);
        contentView.findViewById(R.id.nutrition_layout).setOnClickListener(this);
    }

    private void applyTitleColor() {
        // One color lookup is shared by all four title backgrounds.
        int color = getResources().getColor(R.color.primary);
        nameTitleView.setBackgroundColor(color);
        ingredientTitleView.setBackgroundColor(color);
        directionTitleView.setBackgroundColor(color);
        nutritionTitleView.setBackgroundColor(color);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister(this) call in onStop; keep both calls inside the same start/stop
        // lifecycle pair.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void afterBind() {

    }

    private void applyFonts() {
        FontManager.applySlabTypeface(nameTitleView);
        FontManager.applySlabTypeface(ingredientTitleView);
        FontManager.applySlabTypeface(directionTitleView);
        FontManager.applySlabTypeface(nutritionTitleView);

        FontManager.applySlabTypeface(nameValueView);
        FontManager.applySlabTypeface(ingredientValueView);
        FontManager.applySlabTypeface(directionValueView);
        FontManager.applySlabTypeface(nutritionValueView);
    }

    @Override
    public void onClick(View v) {
        // Only the id of the tapped container (for example R.id.name_layout) is forwarded, so
        // onLayoutClicked must compare it with the four section ids to tell them apart.
        onLayoutClicked(v.getId());
    }

    /**
     * Public hook receiving a section container id; its body is empty, so taps currently have no
     * effect.
     */
    public void onLayoutClicked(int layoutId) {

    }
}
