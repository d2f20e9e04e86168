/*
 * Column base that turns a subclass's per-row progress into both the cell value and the state of a
 * shared coloured progress bar. getValue boxes the number, and configureRenderer fills in the bar
 * for each cell.
 */
package jcolumn;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import jclient.BaseRow;

import jtable.basic.CellRendererContext;

import veldaren.plaf.ColoredProgressBar;

/** A column that shows a percentage of its row as a progress bar, and sorts by it. */
public abstract class SortableProgressBarColumn extends Column {

	protected SortableProgressBarColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	/** The row's progress, 0 to 100. */
	public abstract int getProgress(BaseRow row);

	@Override
	public Object getValue(BaseRow row) {
		return Integer.valueOf(getProgress(row));
	}

	@Override
	public TableCellRenderer getCellRenderer() {
		// Every such column returns the same renderer instance, which is why configureRenderer
		// sets the value, the text and all three colours on every call.
		return ProgressCellRenderer.INSTANCE;
	}

	@Override
	public void configureRenderer(CellRendererContext context, Object rowKey, Component component, boolean selected,
			boolean focused) {
		// Any other component type, or a row key that is not a BaseRow, is left untouched.
		if (component instanceof ColoredProgressBar && rowKey instanceof BaseRow) {
			ColoredProgressBar bar = (ColoredProgressBar) component;
			int progress = getProgress((BaseRow) rowKey);
			bar.setValue(progress);
			// The bar's text is the number followed by a percent sign, so 42 shows as "42%".
			bar.setString(progress + "%");
			ProgressCellRenderer.setPbIfNotNull(bar, ProgressCellRenderer.BAR_COLOR);
			ProgressCellRenderer.setBgIfNotNull(bar, ProgressCellRenderer.BAR_BACKGROUND_COLOR);
			ProgressCellRenderer.setFgIfNotNull(bar, ProgressCellRenderer.FOREGROUND_COLOR);
		}
	}
}
