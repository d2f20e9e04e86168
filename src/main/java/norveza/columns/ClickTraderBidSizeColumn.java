/*
 * Bid-size column: shows each row's bid size text, with the table's bid colour as highlight
 * background, the common table background otherwise, and black text in both cases.
 */
package norveza.columns;

import java.awt.Color;

import norveza.ClickTraderTable;
import norveza.ClickTraderRow;
import norveza.columns.renders.Side;

import jclient.BaseRow;

import trader.common.tag.TagConstants;

public class ClickTraderBidSizeColumn extends ClickTraderSizeColumn
{

	@Override
	public Side renderKind()
	{
		return Side.BUY;
	}
    
	@Override
	protected Color getHighlightBackground()
	{
		return ClickTraderTable.BID_COLOR;
	}
    
	@Override
	protected Color getHighlightForeground()
	{
		return Color.black ; 
	}
    
	@Override
	protected Color getNormalBackground()
	{
		return ClickTraderTable.BACKGROUND_COLOR;
	}
    
	@Override
	protected Color getNormalForeground()
	{
		return Color.black;    
	} 
    
	public ClickTraderBidSizeColumn()
	{
		super(26);
		title = TagConstants.BID_SIZE.getDisplayName();
	}
    
	@Override
	public Object getCellValue(BaseRow baserow)
	{
		// While computeFlag is non-zero, which holds only at phase 0, a null row returns null and
		// an empty size text also becomes null, so the cell stays blank; any other text is shown
		// unchanged.
		int flag = ClickTraderBaseColumn.computeFlag();
		ClickTraderRow clicktraderrow = (ClickTraderRow)baserow;
		String obj;
		if (flag!=0)
		{
			if(clicktraderrow == null)
				return null; 
			obj = clicktraderrow.getBidSizeText(true);
		} else
			obj = clicktraderrow.getBidSizeText(true);
		if (flag!=0)
		{
			return (obj.length() <= 0? obj = null : obj);
		} else
			return obj;
	}

}
