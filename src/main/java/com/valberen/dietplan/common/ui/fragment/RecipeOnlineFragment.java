/*
 * Lists the local Food rows whose asin equals the given book id, ordered by name, and allows
 * opening them only when the stored purchase flag for that id is set. setPlanId must run before
 * onCreateView, since reload runs there and reads it. The header texts come from the host
 * activity's start intent rather than from fragment arguments.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.adapter.SkuAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * A cookbook's recipes. Until the book (its asin) is bought they are listed but locked, and the
 * buy button asks the activity to buy it (ActionEvent 101); ActionEvent 102 reloads.
 */
public class RecipeOnlineFragment extends Fragment {
    /**
     * Holds the book's asin, which serves both as the purchase flag key and as the Food filter. A
     * null or empty value reads as purchased in AppPrefs, so the buy button is hidden.
     */
    private String planId;
    private SkuAdapter adapter;
    private ListView listView;
    private View buyButton;

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recipe_online_layout, container, false);
        Intent start = getActivity().getIntent();
        ((TextView) view.findViewById(R.id.title)).setText(start.getStringExtra("P_TITLE"));
        ((TextView) view.findViewById(R.id.subtitle)).setText(start.getStringExtra("description"));

        buyButton = view.findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(v -> ActionEvent.post(101));

        listView = view.findViewById(R.id.list_view);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            // Checked on every tap rather than cached, so a purchase stored after the last reload
            // already unlocks the rows.
            if (!AppPrefs.isPurchased(getActivity(), planId)) {
                ActionEvent.post(101);
                return;
            }
            Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
            // The key is the food number that reload put into each item.
            intent.putExtra("P_ID", adapter.getListItem(position).getKey());
            intent.putExtra("asin", planId);
            intent.putExtra("P_FOOD_RECIPE", "recipe");
            getActivity().startActivity(intent);
        });
        reload();
        return view;
    }

    private void reload() {
        buyButton.setVisibility(AppPrefs.isPurchased(getActivity(), planId) ? View.GONE : View.VISIBLE);
        // A new adapter is made each time and set on the list at the end, so a reload replaces the
        // rows instead of appending to the old ones.
        adapter = new SkuAdapter(getContext());
        List<Food> foods = new Select().from(Food.class).where("asin=?", planId).orderBy("name asc").execute();
        for (Food food : foods) {
            // The food group is shown as the subtitle.
            adapter.addItem(adapter.createItem(food.getName(), food.getFoodGroup(), food.getImage(), food.getNo()));
        }
        listView.setAdapter(adapter);
    }

    public void onEventMainThread(ActionEvent event) {
        if (event.getAction() == 102) {
            reload();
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
