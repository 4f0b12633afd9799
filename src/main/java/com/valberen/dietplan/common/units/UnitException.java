/*
 * Checked exception thrown when a unit code falls outside a value class's range.
 */
package com.valberen.dietplan.common.units;

public class UnitException extends Exception {
	private static final long serialVersionUID = 1L;
}
