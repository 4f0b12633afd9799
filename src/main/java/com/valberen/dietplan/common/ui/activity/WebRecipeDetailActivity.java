/*
 * Adds a favourite toggle to the web page screen. The page counts as a favourite when a Food row
 * has the url as its number, and the icon shows that state when the menu is built. Each tap
 * deletes that row, or creates it from the url, P_TITLE and P_IMAGE, then switches the icon and
 * shows a toast.
 */
package com.valberen.dietplan.common.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.pro.ketodiet.R;

/**
 * A web recipe page (url, P_TITLE, P_IMAGE). Its favourite is a Food numbered by the url, whose
 * data is the url, as FavoriteFoodsFragment opens it.
 */
public class WebRecipeDetailActivity extends WebActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String url = getStringParam("url");
        MenuItem favoriteItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.title_favorites);
        favoriteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        favoriteItem.setIcon(FoodQuery.getFoodByNo(url) != null
                ? R.drawable.ic_favorite_yellow_600_24dp : R.drawable.ic_favorite_border_white_24dp);
        favoriteItem.setOnMenuItemClickListener(item -> {
            Food food = FoodQuery.getFoodByNo(url);
            // favorite is the state after this tap: true when no row existed, so one is created.
            boolean favorite = food == null;
            if (!favorite) {
                food.delete();
            } else {
                food = new Food();
                food.setNo(url);
                food.setData(url);
                food.setName(getStringParam("P_TITLE"));
                food.setImage(getStringParam("P_IMAGE"));
                food.setTag("favorite");
                food.save();
            }
            item.setIcon(favorite
                    ? R.drawable.ic_favorite_yellow_600_24dp : R.drawable.ic_favorite_border_white_24dp);
            Toast.makeText(this, favorite
                    ? R.string.msg_make_favorite : R.string.msg_remove_favorite, Toast.LENGTH_SHORT).show();
            return true;
        });
        return true;
    }
}
