/*
 * Three shared editors that differ only in text alignment, each starting to edit on a single
 * click. NUMERIC and PERCENT behave identically.
 */
package jtable.basic;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The text cell editor of the order grid's attribute columns; the numeric and percent editors
 * are right aligned.
 */
public class MiscCellEditor extends DefaultCellEditor {

	public static final MiscCellEditor DEFAULT = new MiscCellEditor(new JTextField());
	public static final MiscCellEditor NUMERIC = new MiscCellEditor(rightAligned());
	public static final MiscCellEditor PERCENT = new MiscCellEditor(rightAligned());

	private static JTextField rightAligned() {
		JTextField field = new JTextField();
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		return field;
	}

	public MiscCellEditor(JTextField field) {
		super(field);
		// A text field editor would otherwise need two clicks to start editing.
		setClickCountToStart(1);
	}
}
