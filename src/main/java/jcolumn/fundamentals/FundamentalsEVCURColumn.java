/*
 * Column for the current enterprise value; it binds RatioField.EVCUR and changes only how the
 * value is written as text.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;
import feature.company.ratios.RatioResult;
import feature.company.ratios.FieldType.FormatType;

import java.util.List;

import jclient.BaseRow;
import jclient.record.MarketDataUnit;

/**
 * A column showing the company's enterprise value (EV) - current.
 */
public class FundamentalsEVCURColumn extends OtherFundamentalsColumn {

	/**
	 * One list per class, shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_EVCUR //
	});

	public FundamentalsEVCURColumn() {

		super(41950, 1107, RatioField.EVCUR);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
	
	@Override
	protected String formatValue( RatioResult p_finance, BaseRow row) {

		// Formats with significant digits instead of the base formatValue's default. Sorting still
		// goes through getNumericValue, so only the shown text changes.
		return p_finance.formatWith( getRatioField(), row.getFormatInfo(), FormatType.SIGNIFICANT_DIGITS);
	}
}
