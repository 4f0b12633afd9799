/*
 * Holds a mass as a number plus a unit code and converts it in place among six units, in the same
 * two-level switch form as the length class: the outer case is the target and the inner case is
 * the current unit. Each branch calls MassConverter once or twice, usually taking the source to
 * kilograms first and then to the target. convertTo updates unit only after value has been
 * rewritten.
 */
package com.valberen.dietplan.common.units;

public class MassValue extends UnitValue {
	/**
	 * Codes index this array, e.g. 2 is lbm and 4 is metric tons; only its length is read, to
	 * reject codes above 5.
	 */
	private static final String[] unitNames = { "kg", "klbm", "lbm",
			"long tons", "metric tons", "short tons" };

	public MassValue() {
		super(0);
		unit = 0;
	}

	public MassValue(double value, int unit) throws UnitException {
		super(value);
		if (unit > unitNames.length - 1)
			throw new UnitException();
		this.unit = unit;
	}

	/**
	 * A same-unit request returns untouched, and a target above 5 or below 0 throws before any
	 * field changes.
	 */
	public void convertTo(int toUnit) throws UnitException {
		if (toUnit == unit)
			return;
		if (toUnit > unitNames.length - 1)
			throw new UnitException();
		switch (toUnit) {
		case 0:
			//KG
			switch (unit) {
			case 1:
				value = MassConverter.poundsToGrams(value);
				break;
			// Example: 10 lbm to kg is poundsToKilos(10) = 4.5359237.
			case 2:
				value = MassConverter.poundsToKilos(value);
				break;
			case 3:
				value = MassConverter.longTonsToKilos(value);
				break;
			// Metric tons to kg multiplies by 1000 through kilosToGrams, so 2 becomes 2000.
			case 4:
				value = MassConverter.kilosToGrams(value);
				break;
			case 5:
				value = MassConverter.shortTonsToKilos(value);
				break;
			}
			break;

		case 1:
			//klbm
			switch (unit) {
			case 0:
				value = MassConverter.gramsToPounds(value);
				break;
			case 2:
				value = MassConverter.gramsToPounds(MassConverter
						.poundsToKilos(value));
				break;
			case 3:
				value = MassConverter.gramsToPounds(MassConverter
						.longTonsToKilos(value));
				break;
			case 4:
				value = MassConverter.gramsToPounds(MassConverter
						.kilosToGrams(value));
				break;
			case 5:
				value = MassConverter.gramsToPounds(MassConverter
						.shortTonsToKilos(value));
				break;
			}
			break;

		case 2:
			//lbm
			switch (unit) {
			case 0:
				value = MassConverter.kilosToPounds(value);
				break;
			case 1:
				value = MassConverter.kilosToPounds(MassConverter
						.poundsToGrams(value));
				break;
			case 3:
				value = MassConverter.kilosToPounds(MassConverter
						.longTonsToKilos(value));
				break;
			case 4:
				value = MassConverter.kilosToPounds(MassConverter
						.kilosToGrams(value));
				break;
			case 5:
				value = MassConverter.kilosToPounds(MassConverter
						.shortTonsToKilos(value));
				break;
			}
			break;

		case 3:
			//long tons
			switch (unit) {
			case 0:
				value = MassConverter.kilosToLongTons(value);
				break;
			case 1:
				value = MassConverter.kilosToLongTons(MassConverter
						.poundsToGrams(value));
				break;
			case 2:
				value = MassConverter.kilosToLongTons(MassConverter
						.poundsToKilos(value));
				break;
			case 4:
				value = MassConverter.kilosToLongTons(MassConverter
						.kilosToGrams(value));
				break;
			case 5:
				value = MassConverter.kilosToLongTons(MassConverter
						.shortTonsToKilos(value));
				break;
			}
			break;

		case 4:
			//metric tons
			switch (unit) {
			// Kilograms to metric tons divides by 1000 through gramsToKilos, so 1500 becomes 1.5.
			case 0:
				value = MassConverter.gramsToKilos(value);
				break;
			case 1:
				value = MassConverter.gramsToKilos(MassConverter
						.poundsToGrams(value));
				break;
			case 2:
				value = MassConverter.gramsToKilos(MassConverter
						.poundsToKilos(value));
				break;
			case 3:
				value = MassConverter.gramsToKilos(MassConverter
						.longTonsToKilos(value));
				break;
			case 5:
				value = MassConverter.gramsToKilos(MassConverter
						.shortTonsToKilos(value));
				break;
			}
			break;

		case 5:
			//short tons
			switch (unit) {
			case 0:
				value = MassConverter.kilosToShortTons(value);
				break;
			case 1:
				value = MassConverter.kilosToShortTons(MassConverter
						.poundsToGrams(value));
				break;
			case 2:
				value = MassConverter.kilosToShortTons(MassConverter
						.poundsToKilos(value));
				break;
			// Example: 1 long ton goes to 1016.0469088 kg and then to 1.12 short tons.
			case 3:
				value = MassConverter.kilosToShortTons(MassConverter
						.longTonsToKilos(value));
				break;
			case 4:
				value = MassConverter.kilosToShortTons(MassConverter
						.kilosToGrams(value));
				break;
			}
			break;

		default:
			throw new UnitException();
		}
		unit = toUnit;
	}
}
