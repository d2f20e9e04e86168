/*
 * A single lookup from a row to its underlying's MarketData, for row-dependent columns.
 */
package jcolumn.model;

import jclient.BaseRow;
import jclient.MarketData;

/** Gives the market data of the underlying that a row's values are figured against. */
public interface UnderlyingProvider {

	MarketData getUnderlying(BaseRow row);
}
