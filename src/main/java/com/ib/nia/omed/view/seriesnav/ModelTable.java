package com.ib.nia.omed.view.seriesnav;

import com.ib.jolt.gui.components.IgnoreHeaderUITable;
import com.ib.nia.omed.model.SeriesTableModel;

import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table of a {@link SeriesTableModel} with some extra methods.
 * 
 */
public class ModelTable<V, T extends SeriesTableModel<?, V>> extends IgnoreHeaderUITable {

	/**
	 * Creates the table with given model.
	 */
	public ModelTable(final T model, boolean colorSpecialRows) {
		super(model, colorSpecialRows);
		// The select and state columns are fixed to the width of their icons.
		initColumns(model);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T getModel() {
		return (T)super.getModel();
	}
	
	@Override
	public void setModel(TableModel model) {
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		if (!bypassed) {
			if (model instanceof SeriesTableModel) {
				super.setModel(model);
				return;
			}
		}
		throw new IllegalArgumentException(model.getClass().getName());
	}
		
	/**
	 * Get if the model is filtered
	 * @return {@code true} if the model is filtered, {@code false} otherwise
	 */
	public boolean isModelFiltered() {
		return getModel().isFiltered();
	}
	
	/**
	 * Applies selection to the model.
	 * Cancels cell editing if needed.
	 */
	public void applySelection() {
		final ModelTable<V, T> table = this;
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		int[] selection = table.getSelectedRows();		
		int editing = table.getEditingRow();
		
		if (!bypassed) {
			table.getModel().applySelection(selection);
			// binarySearch needs the selection to be sorted in ascending order. The edit is
			// cancelled only when the editing row is part of the selection.
			if (Arrays.binarySearch(selection, editing) < 0) return;
		}
		cancelCellEditing();
	}	
	
	/**
	 * Cancels cell editing if any.
	 */
	public void cancelCellEditing() {
		boolean active = AbstractSeriesChartPane.isActive();

		final TableCellEditor editor = getCellEditor();
		if (active) {
			if (editor == null) {
				return;
			}
		}
		editor.cancelCellEditing();
	}
	
	/**
	 * Notify model about the current selected row.
	 */
	public void notifySelectionChanged() {
		boolean active = AbstractSeriesChartPane.isActive();
		final int selectionIdx = getSelectedRow();
		if (!active) {
			return;
		}
		// No selection (-1) is reported as Integer.MAX_VALUE instead of a negative index.
		final int notifyRow = (selectionIdx >= 0) 
				? selectionIdx 
				: Integer.MAX_VALUE;
		getModel().onRowSelected(notifyRow, this);
	}
	
	private void initColumns(T model) {
		setFixedColumnWidth(model.getSelectColumn(), SeriesTableModel.getSelectIcon());
		setFixedColumnWidth(model.getStateColumn(), SeriesTableModel.getStateIcon());
	}
	
	/**
	 * Min, preferred and max width are all set to the icon width, so the user cannot resize the
	 * column.
	 */
	private void setFixedColumnWidth(int column, ImageIcon icon) {
		final TableColumn c = getColumnModel().getColumn(column);
		final int w = icon.getIconWidth();
		c.setMinWidth(w);
		c.setPreferredWidth(w);
		c.setMaxWidth(w);
	}
}
