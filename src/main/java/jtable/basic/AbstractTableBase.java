/*
 * JTable base whose two constructors pass straight to JTable. The dialog hooks do nothing, for
 * subclasses to override.
 */
package jtable.basic;

import java.util.Collections;
import java.util.Set;

import javax.swing.JDialog;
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

	/** The dialogs that the table keeps open; the base table keeps none. */
	public void addDialog(JDialog dialog) {
	}

	public void removeDialog(JDialog dialog) {
	}

	/**
	 * The set from Collections.emptySet is shared and immutable, so callers may read it but not
	 * add to it.
	 */
	public Set<JDialog> getDialogs() {
		return Collections.emptySet();
	}
}
