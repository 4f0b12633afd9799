/*
 * Runs FoodQuery's searches against the food data the test database starts with, so the expected
 * names and counts belong to that data. The page query takes a keyword, a list of groups, a page
 * number and a Boolean filter; null leaves the groups or the filter unapplied. It returns whether
 * the page had rows, together with those rows.
 */
package com.valberen.dietplan.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pair;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.query.FoodQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoodQueryTest {

    @Test
    public void pagesOfFifteenOrderedByName() {
        // Pages hold 15 rows, so a full page 1 and page 2 plus a page 3 of 10 rows make 40 rows in
        // all. Page 4 is empty and its flag is false.
        Pair<Boolean, List<Food>> first = FoodQuery.queryFoodsInGroupsPage("", null, 1, null);
        Pair<Boolean, List<Food>> third = FoodQuery.queryFoodsInGroupsPage("", null, 3, null);
        Pair<Boolean, List<Food>> fourth = FoodQuery.queryFoodsInGroupsPage("", null, 4, null);
        assertTrue(first.first);
        assertEquals(15, first.second.size());
        assertEquals("AIR FRYER BRUSSELS SPROUTS", first.second.get(0).getName());
        assertEquals(10, third.second.size());
        assertFalse(fourth.first);
        assertTrue(fourth.second.isEmpty());
    }

    @Test
    public void keywordIsUpperCasedAndQuoteSafe() {
        // The lowercase keyword matches names that contain EGG anywhere, as in HARD BOILED EGGS,
        // and the list comes back sorted by name.
        List<Food> eggs = FoodQuery.queryFoodsInGroupsPage("egg", null, 1, null).second;
        assertEquals(Arrays.asList("EGG ROLL IN A BOWL", "EGG, WHOLE, BOILED", "INSTANT POT HARD BOILED EGGS", "KETO EGG MUFFINS"), names(eggs));
        // A keyword with an apostrophe runs without error and simply finds no rows.
        Pair<Boolean, List<Food>> quoted = FoodQuery.queryFoodsInGroupsPage("o'brien", null, 1, null);
        assertFalse(quoted.first);
        // A blank keyword applies no name filter; in the group query it is matched as typed.
        assertEquals(15, FoodQuery.queryFoodsInGroupsPage("  ", null, 1, null).second.size());
        assertFalse(FoodQuery.queryFoodsInGroupsPage("  ", Collections.singletonList("Nuts"), 1, null).first);
    }

    @Test
    public void asinFilterAndGroups() {
        // With the Dinner group, false and true split the rows into eight and one.
        // getFoodGroups(false) lists just three groups, in sorted order.
        List<Food> premium = FoodQuery.queryFoodsInGroupsPage("", Collections.singletonList("Dinner"), 1, false).second;
        assertEquals(Arrays.asList("AIR FRYER CHICKEN WINGS", "BUTTER CHICKEN", "CHICKEN BROCCOLI MEAL PREP BOWLS",
                "EGG ROLL IN A BOWL", "INSTANT POT BEEF STEW", "SLOW COOKER CHICKEN CHILI", "SLOW COOKER PULLED PORK",
                "ZUCCHINI LASAGNA"), names(premium));
        List<Food> free = FoodQuery.queryFoodsInGroupsPage("", Collections.singletonList("Dinner"), 1, true).second;
        assertEquals(Collections.singletonList("CREAMY GARLIC SALMON"), names(free));

        List<String> groups = FoodQuery.getFoodGroups(false);
        assertEquals(Arrays.asList("Breakfast", "Dinner", "Side dishes"), groups);
        assertTrue(FoodQuery.getFoodGroups(null).containsAll(Arrays.asList("Dairy", "Fruits", "Meat", "Nuts", "Rate")));

        // Two groups give the union of their rows, five in all, and adding the keyword narrows
        // that to three, so the keyword and group filters combine.
        List<Food> nutsAndOils = FoodQuery.queryFoodsInGroupsPage("", Arrays.asList("Nuts", "Oils"), 1, null).second;
        assertEquals(5, nutsAndOils.size());
        assertEquals(3, FoodQuery.queryFoodsInGroupsPage("NUT", Arrays.asList("Nuts", "Oils"), 1, null).second.size());
    }

    @Test
    public void favouritesRandomNumberAndImage() {
        assertFalse(FoodQuery.getFavoriteFoodsPage(1).first);
        Food avocado = FoodQuery.getFoodByNo("1001");
        // Tagging a food as favorite and saving it is enough for it to appear on the favourites
        // page, which was empty just before.
        avocado.setTag("favorite");
        avocado.setImage("avocado.png");
        avocado.save();
        assertEquals(Collections.singletonList("AVOCADO"), names(FoodQuery.getFavoriteFoodsPage(1).second));
        assertTrue(FoodQuery.hasFoodWithImage("avocado.png"));
        assertFalse(FoodQuery.hasFoodWithImage("none.png"));
        assertNull(FoodQuery.getFoodByNo("0000"));

        // Null filters give five random foods, while the Nuts call gives three, each from the Nuts
        // group.
        assertEquals(5, FoodQuery.getRandomFoods(null, null).size());
        List<Food> nuts = FoodQuery.getRandomFoods(Collections.singletonList("Nuts"), true);
        assertEquals(3, nuts.size());
        for (Food food : nuts) {
            assertEquals("Nuts", food.getFoodGroup());
        }
    }

    /**
     * Keeps the query's order, so the list assertions also check the sorting.
     */
    private static List<String> names(List<Food> foods) {
        String[] names = new String[foods.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = foods.get(i).getName();
        }
        return Arrays.asList(names);
    }
}
