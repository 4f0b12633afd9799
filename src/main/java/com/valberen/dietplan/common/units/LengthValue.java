/*
 * Holds a length as a number plus an integer unit code and converts it in place among nine units.
 * convertTo picks the target unit in an outer switch and the current unit in an inner one. It uses
 * meters as the common step, calling LengthConverter to turn the source into meters and then
 * meters into the target. Both value and unit change on the same object, so a caller that needs
 * the old reading must keep its own copy first.
 */
package com.valberen.dietplan.common.units;

public class LengthValue extends UnitValue {
	/**
	 * Unit codes are positions in this array, e.g. 5 is ft and 8 is mm. Only the array's length is
	 * read, to reject codes past the last entry, so adding a unit means extending this array and
	 * both levels of the switch in convertTo.
	 */
	private static final String[] unitNames = { "m", "1/32 in", "seamile",
			"mile", "in", "ft", "cm", "km", "mm" };

	/**
	 * A default value is 0 in unit 0, meters.
	 */
	public LengthValue() {
		super(0);
		unit = 0;
	}

	/**
	 * Codes above 8 throw UnitException before the unit is stored; the value is already set by
	 * super, but the object is never returned.
	 */
	public LengthValue(double value, int unit) throws UnitException {
		super(value);
		if (unit > unitNames.length - 1)
			throw new UnitException();
		this.unit = unit;
	}

	/**
	 * Rewrites value and unit in place; when an exception is thrown neither field has changed,
	 * because the range check and the throwing default run before any assignment.
	 */
	public void convertTo(int toUnit) throws UnitException {
		// Returning early for the same unit is why no inner switch has a case for its own target
		// code.
		if (toUnit == unit)
			return;
		if (toUnit > unitNames.length - 1)
			throw new UnitException();
		switch (toUnit) {
		// Converting to meters needs one call from the source unit; every other target nests that
		// call inside its meters-to-target conversion.
		case 0:
			//m
			switch (unit) {
			case 1:
				value = LengthConverter.thirtySecondsInchToMeters(value);
				break;
			case 2:
				value = LengthConverter.seamilesToMeters(value);
				break;
			case 3:
				value = LengthConverter.milesToMeters(value);
				break;
			case 4:
				value = LengthConverter.inchesToMeters(value);
				break;
			case 5:
				value = LengthConverter.feetToMeters(value);
				break;
			case 6:
				value = LengthConverter.centimetersToMeters(value);
				break;
			case 7:
				value = LengthConverter.kilometersToMeters(value);
				break;
			case 8:
				value = LengthConverter.millimetersToMeters(value);
				break;
			}
			break;

		// Example: 3 in to 1/32 in runs metersToThirtySecondsInch(inchesToMeters(3)) and then sets
		// unit to 1.
		case 1:
			//1/32 in
			switch (unit) {
			case 0:
				value = LengthConverter.metersToThirtySecondsInch(value);
				break;
			case 2:
				value = LengthConverter.metersToThirtySecondsInch(LengthConverter
						.seamilesToMeters(value));
				break;
			case 3:
				value = LengthConverter.metersToThirtySecondsInch(LengthConverter
						.milesToMeters(value));
				break;
			case 4:
				value = LengthConverter.metersToThirtySecondsInch(LengthConverter
						.inchesToMeters(value));
				break;
			case 5:
				value = LengthConverter.metersToThirtySecondsInch(LengthConverter
						.feetToMeters(value));
				break;
			case 6:
				value = LengthConverter.metersToThirtySecondsInch(LengthConverter
						.centimetersToMeters(value));
				break;
			case 7:
				value = LengthConverter.metersToThirtySecondsInch(LengthConverter
						.kilometersToMeters(value));
				break;
			case 8:
				value = LengthConverter.metersToThirtySecondsInch(LengthConverter
						.millimetersToMeters(value));
				break;
			}
			break;

		case 2:
			//Seamile 海里
			switch (unit) {
			case 0:
				value = LengthConverter.metersToSeamiles(value);
				break;
			case 1:
				value = LengthConverter.metersToSeamiles(LengthConverter
						.thirtySecondsInchToMeters(value));
				break;
			case 3:
				value = LengthConverter.metersToSeamiles(LengthConverter
						.milesToMeters(value));
				break;
			case 4:
				value = LengthConverter.metersToSeamiles(LengthConverter
						.inchesToMeters(value));
				break;
			case 5:
				value = LengthConverter.metersToSeamiles(LengthConverter
						.feetToMeters(value));
				break;
			case 6:
				value = LengthConverter.metersToSeamiles(LengthConverter
						.centimetersToMeters(value));
				break;
			case 7:
				value = LengthConverter.metersToSeamiles(LengthConverter
						.kilometersToMeters(value));
				break;
			case 8:
				value = LengthConverter.metersToSeamiles(LengthConverter
						.millimetersToMeters(value));
				break;
			}
			break;

		// Example: 5 km to miles (unit 7 to 3) runs metersToMiles(kilometersToMeters(5)).
		case 3:
			//mile
			switch (unit) {
			case 0:
				value = LengthConverter.metersToMiles(value);
				break;
			case 1:
				value = LengthConverter.metersToMiles(LengthConverter
						.thirtySecondsInchToMeters(value));
				break;
			case 2:
				value = LengthConverter.metersToMiles(LengthConverter
						.seamilesToMeters(value));
				break;
			case 4:
				value = LengthConverter.metersToMiles(LengthConverter
						.inchesToMeters(value));
				break;
			case 5:
				value = LengthConverter.metersToMiles(LengthConverter
						.feetToMeters(value));
				break;
			case 6:
				value = LengthConverter.metersToMiles(LengthConverter
						.centimetersToMeters(value));
				break;
			case 7:
				value = LengthConverter.metersToMiles(LengthConverter
						.kilometersToMeters(value));
				break;
			case 8:
				value = LengthConverter.metersToMiles(LengthConverter
						.millimetersToMeters(value));
				break;
			}
			break;

		case 4:
			//inch
			switch (unit) {
			case 0:
				value = LengthConverter.metersToInches(value);
				break;
			case 1:
				value = LengthConverter.metersToInches(LengthConverter
						.thirtySecondsInchToMeters(value));
				break;
			case 2:
				value = LengthConverter.metersToInches(LengthConverter
						.seamilesToMeters(value));
				break;
			case 3:
				value = LengthConverter.metersToInches(LengthConverter
						.milesToMeters(value));
				break;
			case 5:
				value = LengthConverter.metersToInches(LengthConverter
						.feetToMeters(value));
				break;
			case 6:
				value = LengthConverter.metersToInches(LengthConverter
						.centimetersToMeters(value));
				break;
			case 7:
				value = LengthConverter.metersToInches(LengthConverter
						.kilometersToMeters(value));
				break;
			case 8:
				value = LengthConverter.metersToInches(LengthConverter
						.millimetersToMeters(value));
				break;
			}
			break;

		case 5:
			//英尺
			switch (unit) {
			case 0:
				value = LengthConverter.metersToFeet(value);
				break;
			case 1:
				value = LengthConverter.metersToFeet(LengthConverter
						.thirtySecondsInchToMeters(value));
				break;
			case 2:
				value = LengthConverter.metersToFeet(LengthConverter
						.seamilesToMeters(value));
				break;
			case 3:
				value = LengthConverter.metersToFeet(LengthConverter
						.milesToMeters(value));
				break;
			case 4:
				value = LengthConverter.metersToFeet(LengthConverter
						.inchesToMeters(value));
				break;
			case 6:
				value = LengthConverter.metersToFeet(LengthConverter
						.centimetersToMeters(value));
				break;
			case 7:
				value = LengthConverter.metersToFeet(LengthConverter
						.kilometersToMeters(value));
				break;
			case 8:
				value = LengthConverter.metersToFeet(LengthConverter
						.millimetersToMeters(value));
				break;
			}
			break;

		// Example: 2 ft to cm (unit 5 to 6) runs metersToCentimeters(feetToMeters(2)); the numeric
		// factors live in LengthConverter.
		case 6:
			//cm
			switch (unit) {
			case 0:
				value = LengthConverter.metersToCentimeters(value);
				break;
			case 1:
				value = LengthConverter.metersToCentimeters(LengthConverter
						.thirtySecondsInchToMeters(value));
				break;
			case 2:
				value = LengthConverter.metersToCentimeters(LengthConverter
						.seamilesToMeters(value));
				break;
			case 3:
				value = LengthConverter.metersToCentimeters(LengthConverter
						.milesToMeters(value));
				break;
			case 4:
				value = LengthConverter.metersToCentimeters(LengthConverter
						.inchesToMeters(value));
				break;
			case 5:
				value = LengthConverter.metersToCentimeters(LengthConverter
						.feetToMeters(value));
				break;
			case 7:
				value = LengthConverter.metersToCentimeters(LengthConverter
						.kilometersToMeters(value));
				break;
			case 8:
				value = LengthConverter.metersToCentimeters(LengthConverter
						.millimetersToMeters(value));
				break;
			}
			break;

		case 7:
			//km
			switch (unit) {
			case 0:
				value = LengthConverter.metersToKilometers(value);
				break;
			case 1:
				value = LengthConverter.metersToKilometers(LengthConverter
						.thirtySecondsInchToMeters(value));
				break;
			case 2:
				value = LengthConverter.metersToKilometers(LengthConverter
						.seamilesToMeters(value));
				break;
			case 3:
				value = LengthConverter.metersToKilometers(LengthConverter
						.milesToMeters(value));
				break;
			case 4:
				value = LengthConverter.metersToKilometers(LengthConverter
						.inchesToMeters(value));
				break;
			case 5:
				value = LengthConverter.metersToKilometers(LengthConverter
						.feetToMeters(value));
				break;
			case 6:
				value = LengthConverter.metersToKilometers(LengthConverter
						.centimetersToMeters(value));
				break;
			case 8:
				value = LengthConverter.metersToKilometers(LengthConverter
						.millimetersToMeters(value));
				break;
			}
			break;

		// A source in 1/32 in also goes to meters and then to mm, rather than through inches.
		case 8:
			//mm
			switch (unit) {
			case 0:
				value = LengthConverter.metersToMillimeters(value);
				break;
			case 1:
				value = LengthConverter.metersToMillimeters(LengthConverter
						.thirtySecondsInchToMeters(value));
				break;
			case 2:
				value = LengthConverter.metersToMillimeters(LengthConverter
						.seamilesToMeters(value));
				break;
			case 3:
				value = LengthConverter.metersToMillimeters(LengthConverter
						.milesToMeters(value));
				break;
			case 4:
				value = LengthConverter.metersToMillimeters(LengthConverter
						.inchesToMeters(value));
				break;
			case 5:
				value = LengthConverter.metersToMillimeters(LengthConverter
						.feetToMeters(value));
				break;
			case 6:
				value = LengthConverter.metersToMillimeters(LengthConverter
						.centimetersToMeters(value));
				break;
			case 7:
				value = LengthConverter.metersToMillimeters(LengthConverter
						.kilometersToMeters(value));
				break;
			}
			break;	

		// A negative target passes the upper-bound check above and lands here, so it also throws
		// UnitException.
		default:
			throw new UnitException();
		}
		// Set last, after value has been rewritten, so the new code matches the converted number.
		unit = toUnit;
	}
}
