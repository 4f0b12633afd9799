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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoodQueryTest {

    @Test
    public void pagesOfFifteenOrderedByName() {
        Pair<Boolean, List<Food>> first = FoodQuery.queryFoodsInGroupsPage("", null, 1, null);
        Pair<Boolean, List<Food>> third = FoodQuery.queryFoodsInGroupsPage("", null, 3, null);
        Pair<Boolean, List<Food>> fourth = FoodQuery.queryFoodsInGroupsPage("", null, 4, null);
        assertTrue(first.first);
        assertEquals(15, first.second.size());
        assertEquals("ALMOND FLOUR PANCAKES", first.second.get(0).getName());
        assertEquals(4, third.second.size());
        assertFalse(fourth.first);
    }
}
