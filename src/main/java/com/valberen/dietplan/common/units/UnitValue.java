/*
 * Base for numbers tagged with a unit code; it exposes the double as a java.lang.Number and orders
 * by that double alone.
 */
package com.valberen.dietplan.common.units;

public abstract class UnitValue extends Number implements Comparable{
	
	public double value;
	protected int unit;
	
	protected UnitValue( double value){
		this.value = value;
	}
	/**
	 * Equality ignores unit and subclass: 1 m and 1 cm, or a length and a mass both holding 1.0,
	 * are equal.
	 */
	@Override
	public boolean equals(Object other){
		if(other == null){
			return false;
		}else{
			if(!(other instanceof UnitValue)){
				return false;
			}
		}
		return (this.compareTo(other)==0)?true:false;
	}
	@Override
	public int hashCode() {
		// Equal values hash alike; 0.0 and -0.0 are equal.
		return Double.hashCode(value + 0.0);
	}
	/**
	 * @param o UnitValue
	 */
	@Override
	public int compareTo(Object o) {
		// A non-UnitValue argument throws ClassCastException here.
		double otherValue = ((UnitValue)o).value;
		double thisValue = this.value;
		return (thisValue < otherValue ? -1 : (thisValue == otherValue ? 0 : 1));
	}
	@Override
	public byte byteValue() {
		return (byte)value;
	}
	@Override
	public short shortValue() {
		return (short)value;
	}
	@Override
	public int intValue() {
		// Narrowing casts truncate toward zero, so 2.9 gives 2 and -2.9 gives -2.
		return (int)value;
	}
	@Override
	public long longValue() {
		return (long)value;
	}
	@Override
	public float floatValue() {
		return (float)value;
	}
	@Override
	public double doubleValue() {
		return value;
	}
	@Override
	public String toString() {
		return null;
	}	
}
