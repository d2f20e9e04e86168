/*
 * Every per-cell method receives the CellRendererContext and the row object, which is null when
 * the row index is out of range. The model calls getValueAt, isCellEditable, getCellEditor and
 * getToolTipText on demand, prepareRenderer while painting, and setCellValue after an edit. It
 * calls the three mouse hooks on press, release and click. getWidth sets the initial column width,
 * and 75 is used when it is 0 or less.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A column of a trading table as the table model sees it: the model asks it for the value,
 * renderer, editor and tooltip of its cells and hands it the mouse events on them.
 */
public interface IColumn {

	/** Whether a cell with delayed or frozen data may take the delayed background. */
	enum CellColoringRule {
		DEFAULT,
		DELAYED_FROZEN_BG_ALLOWED,
		NO_DELAYED_COLORING
	}

	/** Whether the user is told that a cell shows delayed data. */
	enum CellDelayDataNotifyRule {
		NOTIFY,
		DO_NOT_NOTIFY
	}

	String getHeader();
	/**
	 * Unbounded by default, so implementers need not override it.
	 */
	default int getMaxWidth() {
		return Integer.MAX_VALUE;
	}

	int getWidth();

	int getAlignment();

	Object getValueAt(CellRendererContext context, Object row);

	TableCellRenderer getCellRenderer(CellRendererContext context);

	void prepareRenderer(CellRendererContext context, Object row, Component component, boolean selected, boolean focused);

	TableCellEditor getCellEditor(CellRendererContext context, Object row);

	boolean isCellEditable(CellRendererContext context, Object row);

	void setCellValue(CellRendererContext context, Object row, Object value);

	String getToolTipText(CellRendererContext context, Object row, MouseEvent event);

	void onMousePressed(CellRendererContext context, Object row, MouseEvent event);

	void onMouseReleased(CellRendererContext context, Object row, MouseEvent event);

	void onMouseClicked(CellRendererContext context, Object row, MouseEvent event);
}
