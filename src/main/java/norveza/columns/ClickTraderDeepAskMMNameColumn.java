/*
 * Ask-side market-maker name column: yields a row's ask market-maker name, or null when the object
 * is not a ClickTraderRow or the row has no ask market maker; it reports Side.BUY.
 */
package norveza.columns;

import norveza.ClickTraderRow;
import norveza.columns.renders.Side;

import jutils.AppUtils;

public class ClickTraderDeepAskMMNameColumn extends ClickTraderDeepMMNameColumn
{
	@Override
	public Side renderKind()
	{
		return Side.BUY;
	}
    
	@Override
	public String getLabel(Object obj)
	{
		// The null checks run only while the shared phase is 0.
		int flag = ClickTraderBaseColumn.getPhase() ;
		ClickTraderRow clicktraderrow;
		if ( flag == 0 ) {
		if (!(obj instanceof ClickTraderRow))
		{
			return null;
		}
		}
		clicktraderrow = (ClickTraderRow)obj;
		if ( flag == 0 ) {
		if (AppUtils.isEmpty(clicktraderrow.getAskMarketMaker()))
		{
			return null;
		}
		}
		return clicktraderrow.getAskMMName();
	}

}
