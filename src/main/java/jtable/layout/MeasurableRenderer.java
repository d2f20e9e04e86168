package jtable.layout;

import javax.swing.JTable;

/** A cell renderer of a layout table that can be sized by its content and read back as text. */
public interface MeasurableRenderer {

	/** Whether the next cells are rendered whole, for measuring, instead of cut to their column. */
	void renderPreferredContent(boolean preferred);

	/** The text that a cell shows. */
	String getValue(JTable table, boolean isSelected, boolean hasFocus, int row, int viewColumn);
}
