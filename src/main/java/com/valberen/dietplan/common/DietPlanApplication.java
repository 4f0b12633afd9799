package com.valberen.dietplan.common;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.Goal;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.common.units.UnitSettings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Starts what every screen needs: the database with its tables and the seed foods, the unit
 * settings and the fonts.
 */
public class DietPlanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this, "ketodiet.db",
                Food.class, Plan.class, PlanItem.class, ShopItem.class, Goal.class);
        UnitSettings.context = this;
        FontManager.setContext(this);
        loadSeedFoods(this);
    }

    /**
     * Loads assets/foods.json into the Food table once, while the table is empty.
     */
    static void loadSeedFoods(Context context) {
        if (DatabaseUtils.queryNumEntries(ActiveAndroid.getDatabase(), "Food") > 0) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open("foods.json"), StandardCharsets.UTF_8)) {
            Food[] foods = new Gson().fromJson(reader, Food[].class);
            ActiveAndroid.getDatabase().beginTransaction();
            try {
                for (Food food : foods) {
                    food.save();
                }
                ActiveAndroid.getDatabase().setTransactionSuccessful();
            } finally {
                ActiveAndroid.getDatabase().endTransaction();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed foods missing", e);
        }
    }
}
