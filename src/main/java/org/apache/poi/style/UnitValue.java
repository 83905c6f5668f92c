/*
 * Holds a float length with a CSS unit and renders it as a style fragment such as "12.0px;".
 * Factories pick the unit, and add combines two values. Values in different units are first
 * converted to px by getNumberValue.
 */
package org.apache.poi.style;

import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.Units;

/**
 * Store value with unit
 *
 */
public class UnitValue {
    /**
     * Defaults to PX, so the one-argument constructor, fromPX and a mixed-unit add all produce
     * pixel values.
     */
    private Unit unit = Unit.PX;
    private float value;

    public UnitValue(double number) {
        // Every stored value passes through ExtUnits.getFormatValue before it is narrowed to
        // float, and add does the same to its sums.
        this.value = (float)ExtUnits.getFormatValue(number);
    }
    
    public String toStyle() {
    	return this.toStyle(true);
    }
    
    /**
     * Float concatenation keeps a decimal point, so 12 in PT gives "12.0pt;" or "12.0pt". NUMBER
     * has an empty suffix and gives "12.0;".
     */
    public String toStyle(boolean hasSemicolon) {
    	if(hasSemicolon)
    		return value+unit.suffix+";";
    	else
    		return value+unit.suffix;
    }

    public UnitValue(double number, Unit unit) {
        this(number);
        this.unit = unit;
    }

    /**
     * em
     */
    public static UnitValue fromEM(double number) {
        return new UnitValue(number, Unit.EM);
    }

    /**
     * no unit
     */
    public static UnitValue fromNum(double number) {
        return new UnitValue(number, Unit.NUMBER);
    }

    /**
     * %
     */
    public static UnitValue fromPCT(double number) {
        return new UnitValue(number, Unit.PCT);
    }

    /**
     * pt
     */
    public static UnitValue fromPT(double number) {
        return new UnitValue(number, Unit.PT);
    }

    /**
     * px
     */
    public static UnitValue fromPX(double number) {
        return new UnitValue(number);
    }

    public enum Unit {
		NUMBER(""),
		PX("px"),
		PT("pt"),
		EM("em"),
		PCT("%");
	    String suffix;

        Unit(String suffix) {
            this.suffix = suffix;
        }

        public String getSuffix() {
            return suffix;
        }
	}

    /**
     * add value to UnitValue; values with different units are added as px
     */
    public UnitValue add(UnitValue val) {
        // A null argument returns this same instance, not a new object.
        if(val == null)return this;
        UnitValue result = new UnitValue(0);
        // Matching units add the raw values and keep the unit: 3 em plus 2 em sums 3 and 2 as EM.
        // Otherwise both sides go through getNumberValue and the result keeps the PX default.
        if(this.unit == val.unit) {
            result.unit = this.unit;
            result.value = (float)ExtUnits.getFormatValue(this.value + val.value);
        } else {
            result.value = (float)ExtUnits.getFormatValue(this.getNumberValue() + val.getNumberValue());
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof UnitValue))return false;
        UnitValue target = (UnitValue)obj;
        return this.unit == target.unit && this.value == target.value;
    }

    /**
     *
     * @return always px
     */
    public float getNumberValue() {
        // NUMBER and PX take the default branch unchanged, so a unitless number is treated as
        // pixels.
        switch (this.unit) {
            case EM:
                // em to px
                return (float) ExtUnits.getFormatValue(ExtUnits.emToPX(this.value));
            case PT:
                // pt to px
                return Units.pointsToPixel(this.value);
            default:
                // no unit or length in px
                return this.value;
        }
    }

    public Unit getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public boolean isValid() {
        return value != 0;
    }

    @Override
    public String toString() {
        // Uses the enum name rather than the suffix, e.g. '12.0PX', so this output differs from
        // toStyle.
        return "'"+value+unit+"'";
    }
}
