/*
 * Serves as both the renderer and the editor of numeric cells. Values are shown, and put into the
 * text field, with one DecimalFormat. The editing protocol is delegated to a DefaultCellEditor
 * wrapped around that field. The wrapped editor parses the text back to a Double and refuses to
 * stop editing while the text does not parse.
 */
package com.ib.nia.omed.view;

import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/** Shows and edits the numbers of a series table, right aligned; an entry that is no number is not taken. */
public class ValueCellEditor extends DefaultTableCellRenderer implements TableCellEditor {
	private static final long serialVersionUID = 1L;

	/**
	 * Up to four decimals, with trailing zeros dropped: 2.50 shows as "2.5" and 1.23456 as
	 * "1.2346".
	 */
	private final NumberFormat format = new DecimalFormat("0.####");
	private final JTextField field = new JTextField();
	private final DefaultCellEditor editor = new DefaultCellEditor(field) {
		private static final long serialVersionUID = 1L;

		@Override
		public Object getCellEditorValue() {
			try {
				// NumberFormat.parse reads the leading number of the text, so "3.5" gives 3.5.
				// Empty text or a non-numeric start throws, which yields null.
				return format.parse(field.getText().trim()).doubleValue();
			} catch (ParseException e) {
				return null;
			}
		}

		@Override
		public boolean stopCellEditing() {
			// A null value returns false without notifying listeners, so the table keeps the edit
			// open.
			return getCellEditorValue() != null && super.stopCellEditing();
		}
	};

	public ValueCellEditor(JTable table) {
		setHorizontalAlignment(SwingConstants.RIGHT);
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		setFont(table.getFont());
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// setFont can run during the superclass constructor, before the field initializer has
		// assigned field.
		if (field != null) {
			field.setFont(font);
		}
	}

	@Override
	protected void setValue(Object value) {
		setText(value instanceof Number ? format.format(value) : value == null ? "" : value.toString());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The text is set here directly rather than through the wrapped editor's delegate, so
		// editing starts from the same format the cell shows.
		field.setText(value instanceof Number ? format.format(value) : value == null ? "" : value.toString());
		return field;
	}

	@Override
	public Object getCellEditorValue() {
		return editor.getCellEditorValue();
	}

	@Override
	public boolean isCellEditable(java.util.EventObject e) {
		// For mouse events, a DefaultCellEditor built on a text field starts editing only on a
		// double click.
		return editor.isCellEditable(e);
	}

	@Override
	public boolean shouldSelectCell(java.util.EventObject e) {
		return editor.shouldSelectCell(e);
	}

	@Override
	public boolean stopCellEditing() {
		return editor.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		editor.cancelCellEditing();
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		editor.addCellEditorListener(l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		editor.removeCellEditorListener(l);
	}
}
