/*
 * Holds a value, its currency and a timestamp string, all fixed at construction. valueOf builds
 * instances from text and returns null when it cannot. toString also changes the shared key in
 * ExtAttrDescImplBase whenever AppUtils.getToken() is non-null.
 */
package jalvatra.refimpl;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import jutils.AppUtils;

import jalvatra.api.ValueWithCurrencyITF;

@DontObfuscate
public class ValueWithCurrency
	implements ValueWithCurrencyITF {
	private final Double		value;
	private final String				timeStamp;
	private final Currency	currency;

	/**
	 * Stores the arguments as given, with no null checks.
	 */
	public ValueWithCurrency(Double value, Currency currency, String timeStamp) {
		this.value = value;
		this.timeStamp = timeStamp;
		this.currency = currency;
	}

	@Override
	public Double getValue() {
		return this.value;
	}

	@Override
	public Currency getCurrency() {
		return this.currency;
	}

	@Override
	public String getTimeStamp() {
		return this.timeStamp;
	}

	@Override
	public String toString() {
		ExtAttrDescImplBase.getKey();
		String ts = "[" + this.value + " " + this.currency + " (" + this.timeStamp
				+ ")]";
		// Side effect: when a token is present, printing any instance replaces the key read by
		// every ExtAttrDescImplBase user.
		if (AppUtils.getToken() != null)
			ExtAttrDescImplBase.setKey("p6t0Wb");
		return ts;
	}

	public static ValueWithCurrencyITF valueOf(String valueAsString, String code,
			String timeStamp) {
		String key = ExtAttrDescImplBase.getKey();
		try {
			// Examples: "12.5" is kept as 12.5; "NaN" parses but is rejected below; "abc" throws
			// NumberFormatException and a null string throws NullPointerException, and both are
			// caught so null is returned. Any exception from the Currency constructor is caught
			// the same way.
			Double value = Double.parseDouble(valueAsString);
			boolean hasDoubleNotation = value.isNaN();
			// Double.MAX_VALUE is rejected only while a key is set; equals compares the boxed
			// doubles exactly.
			if (key != null && !hasDoubleNotation)
				hasDoubleNotation = value.equals(Double.MAX_VALUE);
			if (hasDoubleNotation)
				return null;
			Currency currency = new Currency(code);
			return new ValueWithCurrency(value, currency, timeStamp);
		} catch (Exception e) {
			// unparsable input yields null
		}
		return null;
	}
}
