/*
 * Shows the user's favorite foods in a list, with a placeholder view when there are none.
 * onCreateView binds the placeholder and builds the adapter. onStart and ActionEvents of type 102
 * both call refreshView, which reloads the adapter and shows either the list or the placeholder.
 * Tapping an entry opens either a web recipe page or an in-app recipe screen, depending on the
 * entry's number.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.ui.adapter.FavoriteFoodAdapter;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.pro.ketodiet.R;

import de.greenrobot.event.EventBus;

public class FavoriteFoodsFragment extends Fragment {
    @BindView(R.id.placeholder)
    View placeHolder;
    private AmazingListView listView;
    private FavoriteFoodAdapter adapter;

    public FavoriteFoodsFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.list_favorite_food, container, false);
        ButterKnife.bind(this, view);

        setupList(view);

        return view;
    }

    private void refreshView(){
        adapter.refresh();
        // Visibility follows the adapter count after the refresh: 3 favorites shows the list and
        // hides the placeholder, and 0 does the reverse.
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // Guarded because adapter is only assigned in setupList, whose exceptions are caught.
        if (adapter!=null)
            refreshView();
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with registering in onStart, so events reach the fragment only
        // while it is started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread for each posted ActionEvent; only type 102 triggers a
     * refresh.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ActionEvent msg){
        if (msg.getType() == 102) {
            refreshView();
        }
    }

    private void setupList(View v) {
        try {

            listView = v.findViewById(R.id.listview);
            adapter = new FavoriteFoodAdapter(getActivity());
            listView.setAdapter(adapter);

            // On click Listener
            listView.setOnItemClickListener((parent, view, position, id) -> {
                String no = adapter.getFood(position).getNo();
                // The Food is fetched again by its number instead of being taken from the adapter,
                // and its data field, not the number, supplies the web URL.
                Food food = FoodQuery.getFoodByNo(no);

                if (no.startsWith("http")) {

                    Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
                    intent.putExtra("url", food.getData());
                    intent.putExtra("P_TITLE", food.getName());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
                    intent.putExtra("P_ID", no);
                    intent.putExtra("P_FOOD_RECIPE", "recipe");
                    intent.putExtra("asin", food.getAsin());
                    getActivity().startActivity(intent);
                }
            }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
