/*
 * Defines a fundamentals column bound to RatioField.EPS_GROWTH that requests the
 * FUNDAMENTALS_EPS_GROWTH unit. It is also sortable, reporting the name of TagConstants.EPS_GROWTH
 * as its sort tag.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.sort.SortableColumn;

import trader.common.tag.TagConstants;

public class EpsTrendGrowthColumn extends FundamentalsColumn implements SortableColumn {
	
	/**
	 * Static, so all instances share one list.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_EPS_GROWTH);
	
	public EpsTrendGrowthColumn() {
		super(401, 1086, RatioField.EPS_GROWTH );
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
	
	@Override
	public String getSortTag() {
		return TagConstants.EPS_GROWTH.getName();
	}
}
