/*
 * Decides whether a layout table shows news. The base handler ignores every layout change, and
 * DEFAULT is a shared instance of it. Subclasses override update and can use hasNewsColumn, which
 * checks the layout's column field ids against the news field id group.
 */
package jtable.layout;

import javax.swing.JTable;

import jcolumn.Column;
import jcolumn.FieldIdGroups;
import jcolumn.Layout;

/**
 * The news handler of a layout table: told whenever the table's layout changes or a news column
 * is added. DEFAULT serves tables that show no news.
 */
public class LayoutNewsHandler {
	/**
	 * One shared instance: its update does nothing, so any number of tables can use it without
	 * holding per-table state.
	 */
	public static final LayoutNewsHandler DEFAULT = new LayoutNewsHandler();

	/**
	 * Does nothing here; subclasses override it to react to a new or changed layout.
	 */
	public void update(Layout layout, JTable table) {
	}

	/** Whether the layout holds one of the news columns. */
	protected static boolean hasNewsColumn(Layout layout) {
		// A table without a layout yet counts as showing no news, so subclasses can pass whatever
		// the table holds.
		if (layout == null) {
			return false;
		}
		// Compares every column against every news field id and stops at the first match, so the
		// cost is at most columns times news ids.
		for (Column column : layout.getColumns()) {
			for (int fieldId : FieldIdGroups.NEWS_FIELD_IDS) {
				if (fieldId == column.getFieldId()) {
					return true;
				}
			}
		}
		return false;
	}
}
