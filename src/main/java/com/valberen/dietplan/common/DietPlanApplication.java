/*
 * On process start, opens the ActiveAndroid database over the five entity tables, gives the
 * application context to UnitSettings and FontManager, then seeds the data. Seeding runs only
 * while the Food table has no rows. It saves the foods of assets/foods.json, then each plan of
 * assets/plans.json with its items, all inside one database transaction. A failure part way
 * therefore leaves neither foods nor plans behind, and the next start tries again. Plan items find
 * their food by number, so the foods must be saved before the plans.
 */
package com.valberen.dietplan.common;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.Goal;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.common.units.UnitSettings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Starts what every screen needs: the database with its tables, the seed foods and plans, the
 * unit settings and the fonts.
 */
public class DietPlanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The database must be open before loadSeedFoods, which counts and writes rows through
        // ActiveAndroid.getDatabase().
        ActiveAndroid.initialize(this, "ketodiet.db",
                Food.class, Plan.class, PlanItem.class, ShopItem.class, Goal.class);
        UnitSettings.context = this;
        FontManager.setContext(this);
        loadSeedFoods(this);
    }

    /**
     * Loads assets/foods.json into the Food table once, while the table is empty, and with it the
     * seed plans.
     */
    static void loadSeedFoods(Context context) {
        // Any row at all, even one, skips seeding, so the load runs only until its transaction has
        // once committed.
        if (DatabaseUtils.queryNumEntries(ActiveAndroid.getDatabase(), "Food") > 0) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open("foods.json"), StandardCharsets.UTF_8)) {
            Food[] foods = new Gson().fromJson(reader, Food[].class);
            // Foods and plans share one transaction: an exception before setTransactionSuccessful
            // makes endTransaction roll everything back, leaving the table empty for the next try.
            ActiveAndroid.getDatabase().beginTransaction();
            try {
                for (Food food : foods) {
                    food.save();
                }
                // Plans come after the foods because each plan item looks up its food by number in
                // the rows just written.
                loadSeedPlans(context);
                ActiveAndroid.getDatabase().setTransactionSuccessful();
            } finally {
                ActiveAndroid.getDatabase().endTransaction();
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so app start fails
            // instead of running with no foods.
            throw new IllegalStateException("seed foods missing", e);
        }
    }

    /**
     * Saves each plan of assets/plans.json with its items: one serving of food "no" on a day and
     * meal period.
     */
    private static void loadSeedPlans(Context context) throws IOException {
        try (Reader reader = new InputStreamReader(context.getAssets().open("plans.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                Plan plan = new Gson().fromJson(element, Plan.class);
                // Seed plans get the current date as their added date, set before the save so that
                // it is stored.
                plan.setDateAdded(AppPrefs.currentDate());
                plan.save();
                for (JsonElement entry : element.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject json = entry.getAsJsonObject();
                    // Each item is one serving and needs plan.getId(), which exists only after the
                    // save above. Its food is found by the JSON "no" string and its meal period is
                    // the JSON "period" number.
                    PlanItem item = new PlanItem(plan.getId(), 1, FoodQuery.getFoodByNo(json.get("no").getAsString()),
                            AppPrefs.now(), json.get("period").getAsLong());
                    item.setDay(json.get("day").getAsLong());
                    item.save();
                }
            }
        }
    }
}
