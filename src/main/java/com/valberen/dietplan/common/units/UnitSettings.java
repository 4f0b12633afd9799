/*
 * Picks the weight and height units from a stored preference and converts stored figures to and
 * from display figures. The static context must be set before the first getter call, because the
 * preference is read through it. Each unit is read once, cached in its public static field with -1
 * meaning unread, and written back through AppPrefs. Later calls return the cached code, so a
 * changed preference takes effect only if the field is set negative again.
 */
package com.valberen.dietplan.common.units;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 单位切换
 *
 */
public class UnitSettings {
	public static Context context;
	
	public static int weightUnit = -1;
	public static int heightUnit = -1;
	
	public static int defaultUnit = 1;
	
	
	
	/**
	 * A missing PARAM_UNIT reads as 0, which selects weight unit 2 and height unit 1.
	 */
	private static int readUnitPreference()
	{
		SharedPreferences prefs = context.getSharedPreferences( 
    			"CC_SETTING", Context.MODE_PRIVATE);
		return prefs.getInt("PARAM_UNIT", 0);
	}
	

	public static long getWeightUnit()
	{
		if(weightUnit < 0)
		{
			weightUnit = readUnitPreference();
			// PARAM_UNIT 0 maps to weight unit 2, anything else to unit 1
			if(weightUnit == 0)
			{
				weightUnit = 2;
			}
			else
			{
				weightUnit = 1;
			}
			AppPrefs.putInt(context, "UNIT_WEIGHT", weightUnit);
		}
		return weightUnit;		
	}

	public static long getHeightUnit()
	{
		if(heightUnit < 0)
		{
			heightUnit = readUnitPreference();
			// PARAM_UNIT 0 maps to height unit 1, anything else to unit 2
			if(heightUnit == 0)
			{
				heightUnit = 1;
			}
			else
			{
				heightUnit = 2;
			}
			AppPrefs.putInt(context, "UNIT_HEIGHT", heightUnit);
		}
		
		return heightUnit;		
	}

    /**
     * Units other than 1 and 3 return the weight unchanged, so stored weights are in unit 2's scale.
     */
    public static double toDisplayWeight(double weight)
    {
        long unit = getWeightUnit();
        if(unit == 1L)
            weight = AppPrefs.weightToPounds(weight);
        else
        if(unit == 3L)
            weight = AppPrefs.weightToStones(weight);
        return weight;
    }

    /**
     * getWeightUnit itself yields only 1 or 2, so the stones branches here and above apply only
     * when weightUnit is set to 3 from elsewhere.
     */
    public static double toStoredWeight(double weight)
    {
        long unit = getWeightUnit();
        if(unit == 1L)
            weight = AppPrefs.weightFromPounds(weight);
        else
        if(unit == 3L)
            weight = AppPrefs.weightFromStones(weight);
        return weight;
    }

    public static double toDisplayHeight(double height)
    {
        if(getHeightUnit() == 2L)
            height = AppPrefs.heightToInches(height);
        return height;
    }

    public static double toStoredHeight(double height)
    {
        if(getHeightUnit() == 2L)
            height = AppPrefs.heightFromInches(height);
        return height;
    }

}
