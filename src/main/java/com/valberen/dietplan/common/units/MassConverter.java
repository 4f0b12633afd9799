/*
 * Converts mass figures between pounds, grams, kilograms and short and long tons by multiplying or
 * dividing by a fixed factor. Each to/from pair shares one factor, so a round trip returns the
 * input up to floating-point rounding.
 */
package com.valberen.dietplan.common.units;

public class MassConverter {
	
    
    public static final double shortTonsToKilos(double d)
    {
        return 907.18474 * d;
    }

    public static final double kilosToShortTons(double d)
    {
        return d / 907.18474;
    }

    public static final double poundsToGrams(double d)
    {
        return 453.59237 * d;
    }

    public static final double gramsToPounds(double d)
    {
        return d / 453.59237;
    }

    public static final double poundsToKilos(double d)
    {
        // Example: 10 lb gives 4.5359237 kg.
        return 0.45359237D * d;
    }

    public static final double kilosToPounds(double d)
    {
        return d / 0.45359237D;
    }

    public static final double kilosToGrams(double d)
    {
        return 1000D * d;
    }

    public static final double gramsToKilos(double d)
    {
        return d / 1000D;
    }

    public static final double longTonsToKilos(double d)
    {
        return 1016.0469088D * d;
    }

    public static final double kilosToLongTons(double d)
    {
        return d / 1016.0469088D;
    }
}
