/*
 * Ask-size column: shows each row's ask size text, with the table's ask colour as highlight
 * background, the common table background otherwise, and black text in both cases.
 */
package norveza.columns;

import java.awt.Color;

import norveza.ClickTraderTable;
import norveza.ClickTraderRow;
import norveza.columns.renders.Side;

import jclient.BaseRow;

import trader.common.tag.TagConstants;

public class ClickTraderAskSizeColumn extends ClickTraderSizeColumn
{
	@Override
	public Side renderKind()
	{
		return Side.SELL;
	}

    
	@Override
	protected Color getHighlightBackground()
	{
		return ClickTraderTable.ASK_COLOR;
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
		return Color.black ; 
	}
    
	public ClickTraderAskSizeColumn()
	{
		super(25);
		title = TagConstants.ASK_SIZE.getDisplayName();
	}
    
	@Override
	public Object getCellValue(BaseRow baserow)
	{
		// While the shared phase is 0, a null row and an empty size text both give null, so such
		// cells stay blank; otherwise the text is returned as is.
		int phase = ClickTraderBaseColumn.getPhase() ; 
		ClickTraderRow row = (ClickTraderRow)baserow;
		String s;
		if ( phase == 0 ) 
		{
			if (row ==  null) 
				return  null; 
		}
		s = row.getAskSizeText(true);
		if ( phase == 0 ) {
		return s.length() <= 0 ? ( s = null ) : s ; 
		}
		return s;
	}
}
