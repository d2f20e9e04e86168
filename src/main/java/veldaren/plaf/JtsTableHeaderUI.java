/*
 * Table-header delegate that supplies tooltips from header renderers and recovers from index
 * errors while painting. If construction throws, createUI logs the error and falls back to
 * BasicTableHeaderUI. tooltipAt finds the column under a point and asks its header renderer, or
 * the default one, for a component. It returns that component's tooltip, or otherwise the column's
 * header value as text. The mouse handler gets this delegate, and tooltipAt is package-visible.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;

public class JtsTableHeaderUI extends JtsLFTableHeaderUI {

    public static ComponentUI createUI(JComponent h) 
    {
        ComponentUI ui = null;
        try 
        {
            ui = new JtsTableHeaderUI();
        }
        catch( Exception ex ) 
        {
            jutils.AppUtils.logError(ex);
            ui = new BasicTableHeaderUI();
        }
        return ui;
    }

    /**
     * Whether the header shows a tooltip over the column whose renderer gave this component: the
     * component's own tooltip, or else the column's title.
     */
    protected boolean isTooltipSupported(Component component)
    {
        return component instanceof JComponent && ((JComponent) component).getToolTipText() != null;
    }

    String tooltipAt(java.awt.Point point)
    {
        int column = header.columnAtPoint(point);
        // A point outside every column gives -1, and without a table no renderer can be asked.
        if (column < 0 || header.getTable() == null) return null;
        javax.swing.table.TableColumn tableColumn = header.getColumnModel().getColumn(column);
        javax.swing.table.TableCellRenderer renderer = tableColumn.getHeaderRenderer() != null
                ? tableColumn.getHeaderRenderer() : header.getDefaultRenderer();
        // The renderer is queried as a header cell: not selected, not focused, at row -1.
        Component component = renderer.getTableCellRendererComponent(header.getTable(),
                tableColumn.getHeaderValue(), false, false, -1, column);
        if (!isTooltipSupported(component)) return null;
        String text = component instanceof JComponent ? ((JComponent) component).getToolTipText() : null;
        return text != null ? text : String.valueOf(tableColumn.getHeaderValue());
    }

    protected MouseInputListener createMouseInputListener() 
	{
		return new HeaderMouseInputHandler(this, null);
	}

    public void paint(Graphics g, JComponent x) 
    {
    	boolean themeDisabled = DisplayFlags.isThemeDisabled();
        try 
        {
            // If super.paint throws ArrayIndexOutOfBoundsException, the message is logged and the
            // drag and resize state is cleared, so the next paint starts without a stale column.
            super.paint( g, x );
        }
        catch( ArrayIndexOutOfBoundsException e ) 
        {
        	jutils.AppUtils.logMessage(e.getMessage());
            if( !themeDisabled )
            {
                // With the theme on, a component that is not a JTableHeader leaves the state
                // untouched.
                if( !(x instanceof JTableHeader ) ) return;
            }
            JTableHeader jth = (JTableHeader)x;
            jth.setDraggedColumn(null);
            jth.setResizingColumn(null);
            header.setDraggedDistance(0);
        }
    }
}
