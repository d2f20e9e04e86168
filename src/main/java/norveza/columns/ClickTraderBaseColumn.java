/*
 * Abstract base for click-trader table columns: cells are read-only, and press, release and click
 * events all go through one click handler. Subclasses supply checkHotkey, which can consume a
 * click, and renderKind, the side they draw. A static phase shared by every column selects which
 * checks run; computeFlag returns 44 while phase is 0 and 0 otherwise.
 */
package norveza.columns;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import norveza.ClickTraderRow;
import norveza.ClickTraderHotkeyHandler;
import norveza.ClickTraderModel;
import norveza.columns.renders.Side;

import jclient.ClientSession;

import jcolumn.Column;
import jcolumn.Layout;
import jcolumn.ColumnConfig;

import pelbetec.HotkeyMouseEvent;

import jtable.basic.BasicTable;
import jtable.basic.CellRendererContext;

public abstract class ClickTraderBaseColumn extends Column
{
	static {
		// At class load phase is still 0, so computeFlag returns 44 and setPhase is not called
		// here.
		if (computeFlag() == 0)
			setPhase(0x6D); // 109
	}
	protected abstract boolean checkHotkey(ClickTraderModel cfg, ClickTraderRow row, HotkeyMouseEvent event, int columnIndex);
	public abstract Side renderKind();

    
	public String getTitle()
	{
		return title;
	}
    
	public ClickTraderBaseColumn(int i)
	{
		super(i, i, ColumnConfig.DEFAULT);
	}
    
	@Override
	public void setCellValue(CellRendererContext cellrenderercontext, Object obj, Object obj1)
	{
	}
    
	@Override
	public boolean isCellEditable(CellRendererContext cellrenderercontext, Object obj)
	{
		return false;
	}
    
	@Override
	public TableCellRenderer getCellRenderer()
	{
		// While phase is 0 the renderer is created on the first call and reused afterwards.
		int flag = computeFlag();
		BaseRenderer rendererA = renderer;
		if (flag != 0)
		{
			if (rendererA == null)
				renderer = new BaseRenderer(this);
			rendererA = renderer ; 
		} 
		return rendererA  ; 
	}
    
	@Override
	public void applyLayout(ClientSession clientsession, Layout layout, int i)
	{
		// The passed index is ignored; the layout is always applied under this column's own id.
		super.applyLayout(clientsession, layout, getId());
	}
    
	@Override
	public void onMousePressed(CellRendererContext cellrenderercontext, Object obj, MouseEvent mouseevent)
	{
		// Press and release both run the click handler, so each of these events that the table
		// delivers is handled in full.
		onMouseClicked(cellrenderercontext, obj, mouseevent);
	}
    
	@Override
	public void onMouseReleased(CellRendererContext cellrenderercontext, Object obj, MouseEvent mouseevent)
	{
		onMouseClicked(cellrenderercontext, obj, mouseevent);
	}
    
	public boolean acceptsClick(ClickTraderModel accountconfig, Object obj, MouseEvent mouseevent)
	{
		return false;
	}
    
	@Override
	public void onMouseClicked(CellRendererContext cellrenderercontext, Object obj, MouseEvent mouseevent)
	{
		// The renderer context must be a ClickTraderModel, or this cast throws ClassCastException.
		ClickTraderModel accountconfig = (ClickTraderModel)cellrenderercontext;
		// With phase 0 and trading disabled the click is ignored; with trading enabled the column
		// id becomes the hotkey index.
		int phase = getPhase () ; 
		int managementMode=accountconfig.isTradingEnabled()?1:0;
		if ( phase == 0 ) 
		{
			if ( managementMode==0 ) 
				return;
			managementMode = getId();
		}

		int i = managementMode;
		ClickTraderRow clicktraderrow = (ClickTraderRow)obj;
		HotkeyMouseEvent hotkeymouseevent = new HotkeyMouseEvent(mouseevent, i, 2);
		// If the subclass consumes the hotkey, the row's click state is reset to 0 and nothing
		// else runs.
		boolean flag = checkHotkey(accountconfig, clicktraderrow, hotkeymouseevent, i);
		if (phase==0) {
			if (flag) {
				clicktraderrow.setClickState(0);
				return;
			}
			flag = SwingUtilities.isLeftMouseButton(mouseevent);
		}

		if ( phase == 0 ) 
		{
			if ( flag ) 
			{
				// A left click is counted in usage stats and passed to the table's hotkey handler
				// with the event time.
				ClientSession.getInstance().getUsageStats().countLeftClick();
				if ( phase == 0 ) {
				accountconfig.getTable().getHotkeyHandler().handleMouseEvent(hotkeymouseevent, clicktraderrow, mouseevent.getWhen());
				return;
				}
			}
			flag = SwingUtilities.isRightMouseButton(mouseevent);
		}
		// Other buttons arrive here; a right click is counted too before the same hand-off to the
		// hotkey handler.
		if ( flag ) 
		{
			ClientSession.getInstance().getUsageStats().countRightClick();
		}
		accountconfig.getTable().getHotkeyHandler().handleMouseEvent(hotkeymouseevent, clicktraderrow, mouseevent.getWhen());
	}
    
	public void onTableMouseEvent(BasicTable basictable, MouseEvent mouseevent)
	{
	}
    
	public void reset()
	{
	}
    
	private transient BaseRenderer renderer;
    
	public static void setPhase(int phase)
	{
		ClickTraderBaseColumn.phase = phase;
	}
    
	public static int getPhase()
	{
		return phase;
	}
    
	/**
	 * Shared by all columns; ClickTraderColumns.buildColumns raises it after a build when an app
	 * context exists.
	 */
	private static int phase;

	// non-zero while the phase is still at its initial value
	public static int computeFlag()
	{
		if (getPhase() == 0)
			return 44;
		else
			return 0;
	}
}
