package jtable.basic;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The Swing table under every trading table.
 */
public abstract class AbstractTableBase extends JTable {

	protected AbstractTableBase(TableModel model) {
		super(model);
	}

	protected AbstractTableBase(TableModel model, TableColumnModel columnModel) {
		super(model, columnModel);
	}
}
