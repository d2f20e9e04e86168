package zentalix;

import com.ib.jolt.util.DontObfuscate;

import sollerex.PricescanTools;

import jalvatra.api.ScenarioScalar;

/**
 * Describes parameters to be included in a Dyn-PS scenario request.
 * Any NaN value is considered missing.
 */
@DontObfuscate
public final class DynPscanParams {
	private final double volatility;
	private final double optionPrice;
	private final double optExModelYield;
	private final ScenarioScalar volScalar;
	private final double timeToExpiry;
	/**
	 * Shared instance with every value NaN and no scalar, so isEmpty is true.
	 */
	public static final DynPscanParams NULL_PARAM = new DynPscanParams();
	
	public double getVolatility() {
		return volatility;
	}
	
	public double getOptionPrice() {
		return optionPrice;
	}
	
	public double getOptExModelYield() {
		return optExModelYield;
	}
	
	public ScenarioScalar getVolScalor() {
		return volScalar;
	}
	
	public double getTimeToExpiry() {
		return timeToExpiry;
	}
	
	private DynPscanParams() {
		this(Double.NaN);
	}

	public DynPscanParams(double volatility) {
		this(volatility, Double.NaN);
	}

	public DynPscanParams(double volatility, double optionPrice) {
		this(volatility, optionPrice, Double.NaN);
	}

	public DynPscanParams(double volatility, double optionPrice, double optModelYield) {
		this(volatility, optionPrice, optModelYield, Double.NaN);
	}

	public DynPscanParams(double volatility, double optionPrice, double optExModelYield, double timeToExpiry) {
		this(volatility, optionPrice, optExModelYield, timeToExpiry, null);
	}
	
	public DynPscanParams(double volatility, double optionPrice, double optExModelYield, double timeToExpiry, ScenarioScalar volScalar) {
		this.volatility = PricescanTools.validate(volatility);
		this.optionPrice = PricescanTools.validate(optionPrice);
		this.optExModelYield = PricescanTools.validate(optExModelYield);
		// Missing scalar is the shared ScenarioScalar.NULL, which hasScalar compares by identity.
		this.volScalar = volScalar != null ? volScalar.clone() : ScenarioScalar.NULL;
		// Unlike the other values, time to expiry is not passed through validate.
		this.timeToExpiry = timeToExpiry;
	}

	/**
	 * Returns true if the object contains no meaningful data.
	 */
	public boolean isEmpty() {
		// Time to expiry is ignored, so a params object holding only it counts as empty and its
		// value is not sent.
		return
				! hasVolatility() &&
				! hasOptionPrice() &&
				! hasOptExModelYield() &&
				! hasScalar();
	}

	/**
	 * Returns true if the object contains a volatility value.
	 */
	public boolean hasVolatility() {
		return ! Double.isNaN(volatility);
	}

	/**
	 * Returns true if the object contains an option price.
	 */
	public boolean hasOptionPrice() {
		return ! Double.isNaN(optionPrice);
	}

	/**
	 * Returns true if the object contains an optionModelYield value.
	 */
	public boolean hasOptExModelYield() {
		return ! Double.isNaN(optExModelYield);
	}

	/**
	 * Returns true if the object contains an scalor value.
	 */
	public boolean hasScalar() {
		return volScalar != ScenarioScalar.NULL;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (hasVolatility()) {
			sb.append("v:").append(volatility).append(" ");			
		}
		if (hasOptionPrice()) { 
			sb.append("o:").append(optionPrice).append(" ");
		}
		if (hasOptExModelYield()) {
			sb.append("y:").append(optExModelYield).append(" "); 
		}
		if (hasScalar()) {
			sb.append("s:").append(volScalar).append(" ");			
		}
		return sb.toString().trim();
	}
}
