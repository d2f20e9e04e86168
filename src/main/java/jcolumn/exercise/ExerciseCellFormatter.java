/*
 * Supplies cell text for exercise columns. Option values go through the session's exercise
 * formatter. Market data preferences go through the market data's own formatter at scale 1.0 and
 * DEFAULT display mode. Option-preference text comes back null and the default delta is 0.
 */
package jcolumn.exercise;

import portfolio.xml.GreekFormatters;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.OptionContract;
import jclient.TopView;
import jclient.record.KeepAlivePreference;

import jcolumn.greeks.GreekFormatter;

final class ExerciseCellFormatter implements GreekFormatter {
		@Override
		public String formatOptionValue(OptionContract optionContract, TopView soData, int column) {
			// Column indexes above 2 are capped, so column 5 is formatted as column 2. Lower
			// indexes pass through unchanged.
			return ClientSession.getInstance().getOptionService().getExerciseFormatter().format(optionContract, soData, Math.min(column, 2));
		}

		@Override
		public String formatPreferenceValue(MarketData marketData, TopView soData, KeepAlivePreference preference, int column) {
			return marketData.getFormatter().forPreference(preference).format(soData, Math.min(column, 2), 1.0, GreekFormatters.DisplayMode.DEFAULT);
		}

		@Override
		public String formatOptionPreference(OptionContract optionContract, TopView soData, KeepAlivePreference preference, int column) {
			return null;
		}

		@Override
		public double getDefaultDelta(OptionContract optionContract) {
			return 0;
		}
	}
