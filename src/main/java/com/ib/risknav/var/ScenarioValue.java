/*
 * Pairs a base value with its value under a VaR scenario, and derives from them the absolute
 * change and the percentage change, caching each result on first use. Equality compares both
 * doubles, and hashCode hashes the toString text. The static String array is filled with a
 * five-slot array by the static initializer when it is unset. Methods here and throughout the
 * package read it as a guard around their checks.
 */
package com.ib.risknav.var;

import com.ib.jolt.util.DontObfuscate;

/**
 * Scenario-based value (result) for arbitrarily defined base (unperturbed, actual or current) value.
 */
@DontObfuscate
public class ScenarioValue {
	private final double baseValue;
	private final double scenValue;
	/**
	 * Double.MAX_VALUE marks a change that has not been computed yet; the first call to the getter
	 * replaces it.
	 */
	private double cachedChangeAbs = Double.MAX_VALUE;
	private double cachedChangePerc = Double.MAX_VALUE;
    private static String[] cachedKeys;

    static {
        if(ScenarioValue.getCachedKeys() == null) {
            ScenarioValue.setCachedKeys(new String[5]);
        }
    }

	public ScenarioValue(double baseValue, double scenValue) {
		this.baseValue = baseValue;
		this.scenValue = scenValue;
	}
	/**
	 * Returns the unperturbed (original, current, actual) value.
	 */
	public double getBaseValue() {
		return baseValue;
	}
	/**
	 * Returns the scenario (simulated, forecasted) value under a given VAR scenario.
	 */
	public double getScenValue() {
		return scenValue;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (ScenarioValue.getCachedKeys()!=null) {
			if (this == obj)
				return true;
		}
		if (ScenarioValue.getCachedKeys()!=null) {
			if (!(obj instanceof ScenarioValue))
				return false;
			ScenarioValue other = (ScenarioValue) obj;
			// Comparing doubles with != means two NaN values never count as equal.
			if (baseValue != other.baseValue)
				return false;
			if (scenValue != other.scenValue)
				return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		return toString().hashCode();
	}
	
	/** Absolute value-change between base value and VAR-shifted scenario value. */
	public double getChangeAbs() {
        if ((ScenarioValue.getCachedKeys()!=null)&&(cachedChangeAbs == Double.MAX_VALUE)) {
            // If either operand is NaN, the change is set to NaN explicitly.
            if (!Double.isNaN(scenValue) && !Double.isNaN(baseValue)) {
                cachedChangeAbs = scenValue - baseValue;
            } else {
                cachedChangeAbs = Double.NaN;
            }
        }
		return cachedChangeAbs;
	}
	/** Percentual value-change between base value and VAR-shifted scenario value. */
	public double getChangePerc() {
        if ((ScenarioValue.getCachedKeys()!=null)&&(cachedChangePerc == Double.MAX_VALUE)) {
            // Example: base 200 and scenario 150 give an absolute change of -50 and a percentage
            // of -50 / 200 * 100 = -25. A zero or NaN base gives NaN instead of a division.
            if (baseValue != 0 && !Double.isNaN(baseValue)) {
                cachedChangePerc = getChangeAbs() / baseValue * 100.0;
            } else {
                cachedChangePerc = Double.NaN;
            }
       }
		return cachedChangePerc;
	}
	
	/** Returns value of selected type. */
	public double getValue(ValueType selection) {
		switch (selection) {
			case BASE_VALUE: return getBaseValue();
			case CHANGE_ABS: return getChangeAbs();
			case CHANGE_PERC: return getChangePerc();
			case SCEN_VALUE: return getScenValue();
			// Any constant not listed above gives NaN.
			default: return Double.NaN;
		}
	}
	@Override
	public String toString() {
		return "[" + baseValue + "-->" + scenValue + "]";
	}

    public static void setCachedKeys(String[] keys){
        cachedKeys = keys;
    }

    public static String[] getCachedKeys(){
        return cachedKeys;
    }
}
