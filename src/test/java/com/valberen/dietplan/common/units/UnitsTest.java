/*
 * Checks the units helpers under Robolectric: unit handling in Goal, conversion in LengthValue and
 * MassValue, the AppPrefs store, AnalyticsLogger and FontManager. UnitSettings keeps its chosen
 * units in static fields, so resetUnits clears them before every test, and each test's PARAM_UNIT
 * preference decides the units anew. Goal setters take values in the shown units, while the origin
 * getters return the stored ones.
 */
package com.valberen.dietplan.common.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.entity.Goal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Setting -1 makes getWeightUnit and getHeightUnit reflect this test's preferences, not units
     * left in the static fields by an earlier test.
     */
    @Before
    public void resetUnits() {
        UnitSettings.weightUnit = -1;
        UnitSettings.heightUnit = -1;
    }

    @Test
    public void metricGoalStoresAsShown() {
        Goal goal = new Goal();
        goal.setWeight(70);
        goal.setHeight(175);
        assertEquals(70, goal.getOriginWeight(), 1e-9);
        assertEquals(175, goal.getOriginHeight(), 1e-9);
        // With no PARAM_UNIT preference, the weight unit is 2, the height unit is 1, and values
        // are stored as given.
        assertEquals(2, UnitSettings.getWeightUnit());
        assertEquals(1, UnitSettings.getHeightUnit());
    }

    @Test
    public void imperialGoalShowsPoundsAndInchesAndStoresKgAndCm() {
        // commit() writes synchronously, so the setting is in place before Goal reads it.
        context.getSharedPreferences("CC_SETTING", 0).edit().putInt("PARAM_UNIT", 1).commit();
        Goal goal = new Goal();
        goal.setWeight(154.32358352941432);
        goal.setHeight(70);
        // 154.32358352941432 divided by about 2.2046226 gives the stored 70, and 70 times 2.54
        // gives 177.8, while the plain getters still return the entered values.
        assertEquals(70, goal.getOriginWeight(), 1e-9);
        assertEquals(177.8, goal.getOriginHeight(), 1e-9);
        assertEquals(154.32358352941432, goal.getWeight(), 1e-9);
        assertEquals(70, goal.getHeight(), 1e-9);
        assertEquals(1, UnitSettings.getWeightUnit());
        assertEquals(2, UnitSettings.getHeightUnit());
    }

    @Test
    public void lengthAndMassConvertBothWaysAndRejectUnknownUnits() throws UnitException {
        LengthValue feet = new LengthValue(3, 5);
        feet.convertTo(6);
        // Unit 5 to unit 6 multiplies by 30.48, so 3 becomes 91.44, and converting back restores
        // 3.
        assertEquals(91.44, feet.value, 1e-9);
        feet.convertTo(5);
        assertEquals(3, feet.value, 1e-9);
        LengthValue mile = new LengthValue(1, 3);
        mile.convertTo(2);
        // Unit 3 to unit 2 gives 1609.344 divided by 1852.
        assertEquals(1609.344 / 1852, mile.value, 1e-12);

        MassValue pounds = new MassValue(2, 2);
        pounds.convertTo(0);
        // Unit 2 to unit 0 multiplies 2 by 0.45359237, giving 0.90718474.
        assertEquals(0.90718474, pounds.value, 1e-12);
        pounds.convertTo(5);
        assertEquals(0.001, pounds.value, 1e-12);

        LengthValue meters = new LengthValue(1, 0);
        // Unknown codes throw UnitException and leave value at 1, and a MassValue built with code
        // 6 throws in its constructor.
        assertThrows(UnitException.class, () -> meters.convertTo(9));
        assertThrows(UnitException.class, () -> meters.convertTo(-1));
        assertEquals(1, meters.value, 0);
        assertThrows(UnitException.class, () -> new MassValue(1, 6));
    }

    @Test
    public void purchaseFlagsAreOneStore() {
        // The flag starts false because the test application's shared preferences are empty.
        assertFalse(AppPrefs.getFlag(context, "ads_free"));
        AppPrefs.setPurchased(context, "ads_free", true);
        assertTrue(AppPrefs.getFlag(context, "ads_free"));
        // getFlag and getBoolean both read the key that setPurchased wrote.
        assertTrue(AppPrefs.getBoolean(context, "ads_free"));

        assertFalse(AppPrefs.isPurchased(context, "keto_dinner_book"));
        // setPlanInfo also marks the sku as bought and keeps the text under the sku followed by
        // _info.
        AppPrefs.setPlanInfo(context, "keto_dinner_book", "Dinners---Twenty dinners");
        assertTrue(AppPrefs.isPurchased(context, "keto_dinner_book"));
        assertTrue(AppPrefs.readPurchased(context, "keto_dinner_book", false));
        assertEquals("Dinners---Twenty dinners", AppPrefs.getString(context, "keto_dinner_book_info", null));
    }

    @Test
    public void dayFlagAndPickedDateRoundTrip() {
        AppPrefs.setPlanDayFlag(context, 4, 2, true);
        assertTrue(AppPrefs.getPlanDayFlag(context, 4, 2));
        AppPrefs.setDayHasItems(context, 4, 2, false);
        // setDayHasItems writes the same plan 4, day 2 flag, so false clears it.
        assertFalse(AppPrefs.getPlanDayFlag(context, 4, 2));

        // GregorianCalendar months start at 0, so 11 is December, and the day number packs year,
        // month and day as yyyymmdd digits.
        long day = AppPrefs.dateToPlanDay(new GregorianCalendar(2026, 11, 16).getTime());
        assertEquals(20261216, (int) day);
        assertEquals("Wed, Dec 16, 2026", AppPrefs.getWeekLabel((int) day));
        // 1.5 times 204 gives 306.
        assertEquals(306, (long) AppPrefs.calculateCount(1.5, 204));
    }

    @Test
    public void analyticsLogsThroughTheGivenInstanceAndSkipsANullOne() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // The instance is shared, so only events added from here on are counted.
        int before = analytics.events.size();
        AnalyticsLogger.logSelectCategory(analytics, "Nuts");
        AnalyticsLogger.logKetoUserSearch(analytics);
        // A null instance is skipped without throwing, which is why only two events are added.
        AnalyticsLogger.logViewItem(null, "1", "x");
        assertEquals(before + 2, analytics.events.size());
        Bundle category = analytics.events.get(before).second;
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, analytics.events.get(before).first);
        assertEquals("category", category.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertEquals("Nuts", category.getString(FirebaseAnalytics.Param.ITEM_NAME));
        assertEquals("keto_user_search", analytics.events.get(before + 1).first);
    }

    @Test
    public void fontsLoadFromAssetsAndFallBackToDefault() {
        // Without a context no font asset can be opened, so the slab face falls back to
        // Typeface.DEFAULT.
        FontManager.setContext(null);
        assertEquals(Typeface.DEFAULT, FontManager.getSlabTypeface());
        FontManager.setContext(context);
        assertNotEquals(Typeface.DEFAULT, FontManager.getSlabTypeface());
        TextView label = new TextView(context);
        FontManager.applyRegularTypeface(label);
        assertEquals(FontManager.getRegularTypeface(), label.getTypeface());
    }
}
