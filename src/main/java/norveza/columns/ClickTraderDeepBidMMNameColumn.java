/*
 * Bid-side market-maker name column: yields a row's bid market-maker name, or null when the object
 * is not a ClickTraderRow or the row has no bid market maker; it reports Side.SELL.
 */
package norveza.columns;

import norveza.ClickTraderRow;
import norveza.columns.renders.Side;

import jutils.AppUtils;

public class ClickTraderDeepBidMMNameColumn extends ClickTraderDeepMMNameColumn
{
	@Override
	public Side renderKind()
	{
		return Side.SELL;
	}

	@Override
	public String getLabel(Object obj)
	{
		// The null checks run only while computeFlag is non-zero, that is at phase 0.
		int flag = ClickTraderBaseColumn.computeFlag() ; 
		ClickTraderRow clicktraderrow;
		if (flag!=0) { 
		if (!(obj instanceof ClickTraderRow))
		{
			return null;
		}
		}
		clicktraderrow = (ClickTraderRow)obj;
		if (flag!=0) {
		if (AppUtils.isEmpty(clicktraderrow.getBidMarketMaker()))
		{
			return null;
		}
		}
		return clicktraderrow.getBidMMName();
	}
}
