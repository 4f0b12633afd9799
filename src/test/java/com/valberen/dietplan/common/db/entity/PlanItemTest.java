/*
 * Checks how a PlanItem derives its calories and count from a food, how its validation reports
 * errors, how two items compare by date, and what addFoodToPlan stores.
 */
package com.valberen.dietplan.common.db.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.db.query.PlanItemQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanItemTest {

    @Test
    public void caloriesTruncateEachMacroAndCountScalesByServings() {
        // Avocado: fat 22.0, protein 3.0, carb 12.8 -> 22*9 + 3*4 + 12*4 = 258.
        Food avocado = FoodQuery.getFoodByNo("1001");
        // With 1.5 servings the count is the food's 258 calories scaled: 258 × 1.5 = 387.
        PlanItem item = new PlanItem(5, 1.5, avocado, 1000L, 2);
        assertEquals(258, item.getFoodCalories());
        assertEquals(387, item.getCount());
        assertEquals("AVOCADO", item.getTitle());
        assertEquals("1 medium (150 g)", item.getFoodServings());
        // isValid returns null when every check passes.
        assertNull(item.isValid());

        item.save();
        // The reloaded item keeps the stored count and the time period that was passed last to the
        // constructor.
        PlanItem loaded = PlanItem.load(item.getId());
        assertEquals(387, loaded.getCount());
        assertEquals(2, loaded.getTimePeriod());
        PlanItem.delete(item.getId());
        assertNull(PlanItem.load(item.getId()));
    }

    @Test
    public void isValidReportsTheFirstFailingCheck() {
        // A blank title counts as empty. The checks run title first, then calories, then date. A
        // value of -5 calories is not zero, so the zero date is what gets reported.
        assertEquals("Title cannot be empty!", new PlanItem(" ", 10, 1).isValid());
        assertEquals("Calorie cannot be zero!", new PlanItem("Tea", 0, 1).isValid());
        assertEquals("Date cannot be empty!", new PlanItem("Tea", -5, 0).isValid());
        // Water has no macros, so its count is zero.
        assertEquals("Calorie cannot be zero!", new PlanItem(2, FoodQuery.getFoodByNo("1023"), 1).isValid());
    }

    @Test
    public void itemsOrderByDateAddedAlsoMonthsApart() {
        // The gap of 3000000000 ms exceeds Integer.MAX_VALUE, yet the earlier item must still sort
        // first.
        assertTrue(new PlanItem("Tea", 10, 0).compareTo(new PlanItem("Tea", 10, 3000000000L)) < 0);
    }

    @Test
    public void addFoodToPlanSavesWithoutNutrients() {
        // An item added this way is stored with a count and calories of zero. It keeps only the
        // food's title, the food number and the given period.
        PlanItem.addFoodToPlan(9, 3, 4, FoodQuery.getFoodByNo("1009"));
        PlanItem saved = PlanItemQuery.getPlanItemsOnDay(9, 3).get(0);
        assertEquals("ALMONDS", saved.getTitle());
        assertEquals("1009", saved.getFoodNo());
        assertEquals(4, saved.getTimePeriod());
        assertEquals(0, saved.getCount());
        assertEquals(0, saved.getFoodCalories());
    }
}
