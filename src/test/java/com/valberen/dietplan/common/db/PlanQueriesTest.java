/*
 * Exercises the plan, plan item and shopping item queries against the app database under
 * Robolectric. Each test saves rows through the entity helpers and reads them back through the
 * query classes. The first test covers plans and the removal of their items, the second the
 * ordering of plan items by day and meal period, and the third shopping tags and filtering by tag.
 * Foods such as 1002 and 1003 are looked up rather than created, so the tests depend on those food
 * numbers existing.
 */
package com.valberen.dietplan.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.MealPlanEntry;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.db.query.PlanItemQuery;
import com.valberen.dietplan.common.db.query.PlanQuery;
import com.valberen.dietplan.common.db.query.ShopItemQuery;
import com.valberen.dietplan.common.units.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlanQueriesTest {

    @Test
    public void mealPlanSavedFoundAndDeletedWithItsItems() {
        PlanQuery.savePlan("Week one", "http://img.example/1.png", "http://plans.example/1.html");
        // A second plan with the same title is saved as its own row, not merged. The lookup by
        // title must return the first one's link, and the plan list must count two.
        PlanQuery.savePlan("Week one", "http://img.example/2.png", "http://plans.example/2.html");
        Plan plan = PlanQuery.getMealPlanByTitle("Week one");
        // The plan's demo field holds a JSON form of the entry, which Gson turns back into a
        // MealPlanEntry so its link and title can be checked.
        MealPlanEntry entry = new Gson().fromJson(plan.getDemo(), MealPlanEntry.class);
        assertEquals("http://plans.example/1.html", entry.getUrl());
        assertEquals("Week one", entry.getTitle());
        assertEquals(2, PlanQuery.getMealPlans().size());
        assertNull(PlanQuery.getMealPlanByTitle("Week two"));

        Food food = FoodQuery.getFoodByNo("1002");
        PlanItem.addFoodToPlan(plan.getId(), 1, AppConstants.BREAKFAST, food);
        // The item under the next plan id is the control. Deleting the plan must leave it alone,
        // which shows removal is limited to the deleted plan's own items.
        PlanItem.addFoodToPlan(plan.getId() + 1, 1, AppConstants.BREAKFAST, food);
        PlanQuery.deletePlan(plan);
        // A null plan must be accepted without throwing.
        PlanQuery.deletePlan(null);
        assertTrue(PlanItemQuery.getPlanItemsOfPlan(plan.getId()).isEmpty());
        assertNull(Plan.load(Plan.class, plan.getId()));
        assertEquals(1, PlanItemQuery.getPlanItemsOfPlan(plan.getId() + 1).size());
    }

    @Test
    public void planItemsByPeriodDayAndPlanOrder() {
        Food egg = FoodQuery.getFoodByNo("1002");
        Food bacon = FoodQuery.getFoodByNo("1003");
        // Items go in out of order, egg before bacon and day 2 before day 1, so the assertions
        // test the query's sorting rather than insertion order.
        PlanItem.addFoodToPlan(7, 2, AppConstants.DINNER, egg);
        PlanItem.addFoodToPlan(7, 1, AppConstants.DINNER, bacon);
        PlanItem.addFoodToPlan(7, 1, AppConstants.BREAKFAST, egg);
        PlanItem.addFoodToPlan(7, 1, AppConstants.BREAKFAST, bacon);

        List<PlanItem> breakfast = PlanItemQuery.getPlanItemsInPeriod(7, 1, AppConstants.BREAKFAST);
        // Bacon is expected first although egg was added first.
        assertEquals(Arrays.asList("BACON, COOKED", "EGG, WHOLE, BOILED"), titles(breakfast));
        // Three of the four items fall on day 1, across both periods.
        assertEquals(3, PlanItemQuery.getPlanItemsOnDay(7, 1).size());
        List<PlanItem> all = PlanItemQuery.getPlanItemsOfPlan(7);
        assertEquals(Arrays.asList(1L, 1L, 1L, 2L), Arrays.asList(all.get(0).getDay(), all.get(1).getDay(), all.get(2).getDay(), all.get(3).getDay()));
        // The third item, which is the last of day 1, is the dinner one, so within a day the
        // breakfast entries are expected ahead of it.
        assertEquals(AppConstants.DINNER, all.get(2).getTimePeriod());
    }

    @Test
    public void shopTagsAndAllTagInAnyCase() {
        shopItem(3, "Eggs", "Dairy");
        shopItem(3, "Butter", "Dairy");
        shopItem(3, "Salmon", "Fish");
        // A null tag is allowed. The item still counts under the all tag but adds no tag of its
        // own.
        shopItem(3, "Salt", null);
        shopItem(4, "Oil", "Pantry");

        // Each tag comes back once and only for plan 3, so the null tag and plan 4's tag are left
        // out.
        assertEquals(Arrays.asList("Dairy", "Fish"), ShopItemQuery.getShopTags(3));
        // The all tag matches in any letter case, and an empty tag also means all. Both give the
        // four items of plan 3.
        assertEquals(4, ShopItemQuery.getShopItemsByTag(3, AppConstants.ALL_TAG.toUpperCase()).size());
        assertEquals(4, ShopItemQuery.getShopItemsByTag(3, "").size());
        List<ShopItem> dairy = ShopItemQuery.getShopItemsByTag(3, "Dairy");
        // Butter is expected first although Eggs was saved first.
        assertEquals("Butter", dairy.get(0).getTitle());
        assertEquals(2, dairy.size());
        // An ordinary tag is matched exactly, so a lower-case spelling finds nothing.
        assertTrue(ShopItemQuery.getShopItemsByTag(3, "dairy").isEmpty());
    }

    /**
     * Saves one shopping item for a plan; the tag may be null.
     */
    private static void shopItem(long planId, String title, String tag) {
        ShopItem item = new ShopItem();
        item.setPlanId(planId);
        item.setTitle(title);
        item.setTag(tag);
        item.save();
    }

    /**
     * Collects the items' titles in list order so that a whole ordering can be compared in one
     * assertion.
     */
    private static List<String> titles(List<PlanItem> items) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        return Arrays.asList(titles);
    }
}
