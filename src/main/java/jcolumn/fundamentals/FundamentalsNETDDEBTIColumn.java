/*
 * Column for net debt; it binds RatioField.NETDEBT_I to its single market data unit and passes no
 * column config.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

/**
 * A column for "Net Debt". 
 */
public class FundamentalsNETDDEBTIColumn extends OtherFundamentalsColumn {

	/**
	 * One list per class, shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_NETDEBT_I //
	});

	public FundamentalsNETDDEBTIColumn() {

		super(41938, 1107, RatioField.NETDEBT_I);
	}
	
	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
