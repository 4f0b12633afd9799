/*
 * Shows one food's name, serving, and calorie, protein, carb and fat values. A caller must pass
 * the food number to loadFood before the view is created, because onCreateView binds the views,
 * sets their fonts and then fills them from the loaded food right away. A later loadFood call does
 * not update views already shown.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.pro.ketodiet.R;

public class FoodDetailFragment extends Fragment {

    @BindView(R.id.fa_serving_value)
    TextView servingValueView;
    @BindView(R.id.fa_fat_label)
    TextView fatLabelView;
    @BindView(R.id.fa_fat_value)
    TextView fatValueView;
    @BindView(R.id.fa_protein_label)
    TextView proteinLabelView;
    @BindView(R.id.fa_protein_value)
    TextView proteinValueView;
    @BindView(R.id.fa_carb_label)
    TextView carbLabelView;
    @BindView(R.id.fa_carb_value)
    TextView carbValueView;
    @BindView(R.id.fa_cal_label)
    TextView calLabelView;
    @BindView(R.id.fa_cal_value)
    TextView calValueView;
    @BindView(R.id.fa_title)
    TextView foodTitleView;
    @BindView(R.id.fa_serving_label)
    TextView servingLabelView;


    /**
     * Null until loadFood runs; populateViews reads it without a check.
     */
    private Food food;

    public FoodDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_detail, container, false);

        // Binding must happen first, because applyTextStyles and populateViews both use the bound
        // views.
        ButterKnife.bind(this, view);
        applyTextStyles();
        populateViews();

        return view;
    }

    public void loadFood(String itemNo){
        this.food = FoodQuery.getFoodByNo(itemNo);
    }

    private void populateViews(){
        foodTitleView.setText(food.getName());
        servingValueView.setText(food.getServing());
        // Calories are shown through String.valueOf, so they keep whatever numeric form
        // getMainCalories returns.
        calValueView.setText(String.valueOf(food.getMainCalories()));
        // Macros are truncated, not rounded, to whole grams: a protein value of 12.7 shows as 12g.
        proteinValueView.setText(Double.valueOf(food.getProtein()).intValue()+"g");
        carbValueView.setText(Double.valueOf(food.getCarb()).intValue()+"g");
        fatValueView.setText(Double.valueOf(food.getFat()).intValue()+"g");
    }

    private void applyTextStyles(){
        // The title and labels get the slab typeface, and the values get the regular one.
        FontManager.applySlabTypeface(foodTitleView);
        FontManager.applySlabTypeface(servingLabelView);
        FontManager.applyRegularTypeface(servingValueView);
        FontManager.applySlabTypeface(proteinLabelView);
        FontManager.applyRegularTypeface(proteinValueView);
        FontManager.applySlabTypeface(carbLabelView);
        FontManager.applyRegularTypeface(carbValueView);
        FontManager.applySlabTypeface(fatLabelView);
        FontManager.applyRegularTypeface(fatValueView);
        FontManager.applySlabTypeface(calLabelView);
        FontManager.applyRegularTypeface(calValueView);
    }
}
