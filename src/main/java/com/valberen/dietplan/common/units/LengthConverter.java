/*
 * AppPrefs builds its height conversions from these. For example, 180 cm divided by 100 is 1.8 m,
 * and 1.8 divided by 0.0254 is about 70.87 inches.
 */
package com.valberen.dietplan.common.units;

/**
 * Length factors in meters per unit. Each pair multiplies one way and divides the other.
 */
public class LengthConverter {

    public static final double thirtySecondsInchToMeters(double d) {
        // A thirty-second of an inch is 0.0254 / 32 = 0.00079375 m.
        return d * 0.0254D / 32D;
    }

    public static final double metersToThirtySecondsInch(double d) {
        return d * 32D / 0.0254D;
    }

    public static final double seamilesToMeters(double d) {
        // 1852 m is the international nautical mile, and 1609.344 m below is the international
        // statute mile.
        return d * 1852D;
    }

    public static final double metersToSeamiles(double d) {
        return d / 1852D;
    }

    public static final double milesToMeters(double d) {
        return d * 1609.344D;
    }

    public static final double metersToMiles(double d) {
        return d / 1609.344D;
    }

    /**
     * 0.0254 m per inch and 0.3048 m per foot are the exact defined values.
     */
    public static final double inchesToMeters(double d) {
        return d * 0.0254D;
    }

    public static final double metersToInches(double d) {
        return d / 0.0254D;
    }

    public static final double feetToMeters(double d) {
        return d * 0.3048D;
    }

    public static final double metersToFeet(double d) {
        return d / 0.3048D;
    }

    public static final double centimetersToMeters(double d) {
        return d / 100D;
    }

    public static final double metersToCentimeters(double d) {
        return d * 100D;
    }

    public static final double kilometersToMeters(double d) {
        return d * 1000D;
    }

    public static final double metersToKilometers(double d) {
        return d / 1000D;
    }

    public static final double millimetersToMeters(double d) {
        // Millimetres divide by 1000 where kilometres multiply, because one unit is smaller than a
        // meter and the other is larger.
        return d / 1000D;
    }

    public static final double metersToMillimeters(double d) {
        return d * 1000D;
    }
}
