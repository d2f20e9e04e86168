/*
 * Turns a greek column's value into cell text for an option contract, for market data under a
 * keep-alive preference, or for both, and gives an option's default delta.
 */
package jcolumn.greeks;

import jclient.MarketData;
import jclient.OptionContract;
import jclient.TopView;
import jclient.record.KeepAlivePreference;

/** Formats a greek column's values: an option's, or a contract's under a keep-alive preference. */
public interface GreekFormatter {

	String formatOptionValue(OptionContract optionContract, TopView soData, int column);

	String formatPreferenceValue(MarketData marketData, TopView soData, KeepAlivePreference preference, int column);

	String formatOptionPreference(OptionContract optionContract, TopView soData, KeepAlivePreference preference, int column);

	double getDefaultDelta(OptionContract optionContract);
}
