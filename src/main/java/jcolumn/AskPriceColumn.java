/*
 * Shows the ask price from a row's market data as text formatted by TradeFormatter, and an empty
 * string when the row or its market data is missing or empty.
 */
package jcolumn;

import jclient.BaseRow;
import jclient.MarketData;

import trader.common.TradeFormatter;
import trader.common.tag.TagConstants;

/** The ask price of the row's contract, by the contract's price rule; blank while it has none. */
public class AskPriceColumn extends Column {

	/**
	 * The one id serves as both the column id and the field id.
	 */
	public AskPriceColumn(int id) {
		super(id, id);
		setHeader(TagConstants.ASK.getText());
	}

	@Override
	public Object getValue(BaseRow row) {
		MarketData data = row == null ? null : row.getMarketData();
		return MarketData.isEmpty(data) ? "" : TradeFormatter.format(data, data.record().getAsk());
	}
}
