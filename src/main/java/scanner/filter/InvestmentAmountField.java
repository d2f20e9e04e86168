package scanner.filter;

import java.util.Arrays;
import java.util.List;

/**
 * A filter field of an investment amount: the amount and its currency, each sent under its own
 * key derived from the field's key.
 */
public class InvestmentAmountField extends AbstractField {

	private static final String AMOUNT_SUFFIX = "_amount";
	private static final String CURRENCY_SUFFIX = "_currency";

	/** The keys an investment amount field with the key sends its values under. */
	public static List<String> getFieldNames(String key) {
		return Arrays.asList(key + AMOUNT_SUFFIX, key + CURRENCY_SUFFIX);
	}
}
