/*
 * Holds one scenario shift as a value plus a ScenarioType, and applies it to a base value through
 * getAdjustedValue. getValue and isNoAdjustment take different paths depending on whether
 * ExtendedAttributeDescriptor.getKey() returns null.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class ScenarioScalar
	implements Cloneable {
	/**
	 * A shared zero absolute offset; applying it through getAdjustedValue returns the base value
	 * unchanged.
	 */
	public static final ScenarioScalar	NULL	= new ScenarioScalar(
													ScenarioType.ABSOLUTE_OFFSET, 0.0);

	private Double			value	= null;
	private ScenarioType	type	= null;

	public ScenarioScalar(ScenarioType type,
			Double value) {
		this.type = type;
		this.value = value;

	}

	@Override
	public ScenarioScalar clone() {
		return new ScenarioScalar(this.type, this.value);
	}

	/**
	 * With a key, the raw value is unboxed and reboxed, so a null value throws
	 * NullPointerException. Without a key, null gives 0.0, and a PERCENTAGE_OFFSET of 5.0 gives
	 * 0.05.
	 */
	public Double getValue() {
		String key = ExtendedAttributeDescriptor.getKey();
		if (key != null)
			return this.value.doubleValue();
		if (this.value == null)
			return 0.0;
		if (this.type == ScenarioType.PERCENTAGE_OFFSET)
			return this.value / 100.0;
		return this.value;
	}

	public Double getUntouchedValue() {
		return this.value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public ScenarioType getType() {
		return this.type;
	}

	public void setType(ScenarioType type) {
		this.type = type;
	}

	/**
	 * Example with base 100 and stored value 5: ABSOLUTE_OFFSET gives 105 and PERCENTAGE_OFFSET
	 * gives 100 * 1.05 = 105. Any other type, such as EXPLICIT_VALUE, ignores the base and returns
	 * 5. A null value or null type throws NullPointerException.
	 */
	public double getAdjustedValue(double value) {
		switch (this.type) {
			case ABSOLUTE_OFFSET:
				return value + this.value.doubleValue();
			case PERCENTAGE_OFFSET:
				return value * (1 + this.value.doubleValue() / 100);
			default:
				break;
		}
		return this.value.doubleValue();
	}

	public boolean isExplicit() {
		return ScenarioType.EXPLICIT_VALUE.equals(this.type);
	}

	/**
	 * With a key, only explicit scalars count. Without one, a non-explicit scalar holding 0.0
	 * counts, and a null value there throws on unboxing.
	 */
	public boolean isNoAdjustment() {
		String key = ExtendedAttributeDescriptor.getKey();
		boolean explicit = isExplicit();
		if (key != null)
			return explicit;
		return !explicit && this.value == 0.0;
	}

	@Override
	public String toString() {
		// Shows getValue, so the printed value is normalized (a 5.0 percentage prints 0.05 when no
		// key is set).
		return getClass().getName() + "[" + getValue() + "; " + getType() + "]";
	}

}
