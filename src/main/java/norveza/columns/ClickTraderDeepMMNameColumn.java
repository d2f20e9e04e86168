/*
 * Abstract base of the two market-maker name columns: each cell value comes from the subclass's
 * getLabel, is drawn left-aligned by a lazily created MMNameRenderer, and takes its tooltip from
 * an MMNameTooltip. Clicks never match a hotkey here, because checkHotkey always returns false.
 */
package norveza.columns;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

import norveza.ClickTraderTable;
import norveza.ClickTraderRow;
import norveza.ClickTraderModel;
import norveza.columns.renders.FocusBorder;

import jclient.ClientSession;
import jclient.BaseRow;

import jcolumn.Layout;

import pelbetec.HotkeyMouseEvent;

import ji18n.Language;

import jtable.basic.CellRendererContext;
import jtable.expandable.MarkerCellRenderer;

import twslaunch.jutils.ViewUtils;

public abstract class ClickTraderDeepMMNameColumn extends ClickTraderBaseColumn implements LabelColumn
{
	private transient MMNameTooltip tooltipProvider;

	@Override
	protected boolean checkHotkey(ClickTraderModel accountconfig, ClickTraderRow clicktraderrow,
			HotkeyMouseEvent hotkeymouseevent, int i)
	{
		return false;
	}
    
	@Override
	public void configureRenderer(CellRendererContext cellrenderercontext, Object obj, Component component, boolean flag, boolean flag1)
	{
		super.configureRenderer(cellrenderercontext, obj, component, flag, flag1);
		((JLabel)component).setHorizontalAlignment(JLabel.LEFT);
		// The value must be a ClickTraderRow; highlighted rows get a darker shade of the column
		// background, and alternating-row shading and the focus border are applied after these
		// colours.
		component.setBackground((((ClickTraderRow)obj).isHighlighted()) ? ViewUtils.darker(getBackgroundColor()) : getBackgroundColor());
		component.setForeground(getForegroundColor());
		MarkerCellRenderer.renderAlternatingRow(cellrenderercontext, component, (cellrenderercontext.getRows()).indexOf(obj),
				(cellrenderercontext.getColumns()).indexOf(this), flag);
		FocusBorder.apply(component, flag1);
	}

	public ClickTraderDeepMMNameColumn()
	{
		// Passes 530 to ClickTraderBaseColumn, which uses it for both leading Column arguments.
		super(530);
		title = Language.get("MM_Name") ; 
		tooltipProvider = new MMNameTooltip();
	}

	// fills in default colours that are not set
	@Override
	public void applyLayout(ClientSession clientsession, Layout layout, int i) {
		super.applyLayout(clientsession, layout, getId());
		// While computeFlag is non-zero, a missing foreground becomes black and a missing
		// background becomes the table background; any colour the layout already set is kept.
		int flag = ClickTraderBaseColumn.computeFlag();
		Color foreground= getForegroundColor();
		if ( flag != 0 ) {
			if ( foreground == null )
				setForegroundColor(Color.BLACK);
			if ( flag == 0 ) {
				setBackgroundColor(ClickTraderTable.BACKGROUND_COLOR);
				return;
			}
			foreground = getBackgroundColor();
		}
		
		if (
				foreground != null )
			return;
		setBackgroundColor(ClickTraderTable.BACKGROUND_COLOR);
	}

	@Override
	public Object getCellValue(BaseRow baserow)
	{
		ClickTraderRow clicktraderrow = (ClickTraderRow)baserow;
		return getLabel(clicktraderrow);
	}
    
	@Override
	public TableCellRenderer getCellRenderer()
	{
		// While phase is 0 the renderer is created on the first call and reused afterwards.
		int flag = ClickTraderBaseColumn.computeFlag() ; 
		MMNameRenderer mmnamerenderer = renderer2;
		if ( flag != 0 ) {
		if ( mmnamerenderer == null) {
			renderer2 = new MMNameRenderer() ; 
		}
		mmnamerenderer = renderer2 ;
		}
		return mmnamerenderer ; 
	}
    
	private transient MMNameRenderer renderer2;

    
	@Override
	public String getToolTipText(CellRendererContext cellrenderercontext, Object obj, MouseEvent mouseevent)
	{
		// Delegates to the tooltip provider created in the constructor.
		return tooltipProvider.getToolTip(this, obj, mouseevent);
	}
    
	@Override
	public boolean isMarked(Object obj)
	{
		// With phase 0 a row reports its own marked state, and any other object counts as
		// unmarked.
		int flag = ClickTraderBaseColumn.getPhase() ; 
		boolean flag1 = obj instanceof ClickTraderRow;
		if ( flag == 0) {
			if ( flag1 )
				return ((ClickTraderRow)obj).isMarked();
			flag1 = false;
		}
		return flag1;
	}
}
