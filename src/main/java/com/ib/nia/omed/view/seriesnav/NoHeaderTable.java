/*
 * A JTable whose getTableHeader returns null, so no column header is shown even inside a scroll
 * pane. It keeps a reference to its owning ModelYieldPane.
 */
package com.ib.nia.omed.view.seriesnav;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

class NoHeaderTable extends JTable {
	
	final ModelYieldPane owner;

	NoHeaderTable(ModelYieldPane owner, TableModel model) {
		super(model);
		this.owner = owner;
	}
	
	@Override
	public JTableHeader getTableHeader() {
		return null;
	}
}
