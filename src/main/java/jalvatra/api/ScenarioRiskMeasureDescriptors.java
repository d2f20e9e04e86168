/*
 * Defines three scenario descriptors (PRICE, INTEREST_RATE and VOLATILITY) on top of the inherited
 * risk measure descriptors. It then bundles them into three fixed descriptor arrays. Each array
 * mixes the new descriptors with inherited ones such as DELTA, which resolve through the
 * superclass, and ends with the PNL descriptor from RiskPositionDescriptors.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/**
 * extend attributed descriptors with risk measure unique <br>
 */
@DontObfuscate
public class ScenarioRiskMeasureDescriptors extends RiskMeasureDescriptors {
	/**
	 * Each new descriptor pairs its name string with Double.class as its value type.
	 */
	public static final ExtendedAttributeDescriptor<Double>	PRICE									= new ExtendedAttributeDescriptor<Double>(
																												"PRICE",
																												Double.class);
	public static final ExtendedAttributeDescriptor<Double>	INTEREST_RATE						= new ExtendedAttributeDescriptor<Double>(
																												"INTEREST_RATE",
																												Double.class);
	public static final ExtendedAttributeDescriptor<Double>	VOLATILITY							= new ExtendedAttributeDescriptor<Double>(
																												"VOLATILITY",
																												Double.class);
	/**
	 * The shortest set has four entries and includes neither INTEREST_RATE nor VOLATILITY.
	 */
	public static final ExtendedAttributeDescriptor<?>[]	GLOBAL_ULTUND_EAD	= new ExtendedAttributeDescriptor<?>[] {
		PRICE,
		DELTA,
		EXPOSURE,
		RiskPositionDescriptors.PNL
														};
	/**
	 * Eight entries; this set adds INTEREST_RATE and sensitivities such as THETA, RHO and FUGIT,
	 * but not VOLATILITY.
	 */
	public static final ExtendedAttributeDescriptor<?>[]	GLOBAL_FUT_EAD		= new ExtendedAttributeDescriptor<?>[] {
		PRICE,
		INTEREST_RATE,
		DELTA,
		THETA,
		RHO,
		FUGIT,
		EXPOSURE,
		RiskPositionDescriptors.PNL
														};
	/**
	 * Thirteen entries, the only set with VOLATILITY, GAMMA, VEGA, TIME_VALUE and INTRINSIC_VALUE.
	 * The trailing comma after PNL is legal in a Java array initializer and adds no element.
	 */
	public static final ExtendedAttributeDescriptor<?>[]	GLOBAL_OPT_EAD		= new ExtendedAttributeDescriptor<?>[] {
		PRICE,
		VOLATILITY,
		INTEREST_RATE,
		DELTA,
		GAMMA,
		VEGA,
		RHO,
		THETA,
		FUGIT,
		EXPOSURE,
		TIME_VALUE,
		INTRINSIC_VALUE,
		RiskPositionDescriptors.PNL,
														};
}
