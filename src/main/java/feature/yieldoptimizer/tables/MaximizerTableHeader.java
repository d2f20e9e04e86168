/*
 * Table header that switches to a MaximizerTableHeaderUI once it knows its loan table.
 */
package feature.yieldoptimizer.tables;

import jtable.basic.TableHeaderUI;

/** The header of the yield optimizer's loan table, in the table's own font. */
class MaximizerTableHeader extends TableHeaderUI {
	final MaximizerSBLTable table;

	MaximizerTableHeader(MaximizerSBLTable table) {
		super(table.getColumnModel());
		this.table = table;
	}

	@Override
	public void updateUI() {
		// A call made before the constructor assigns table, such as one from the superclass
		// constructor, finds it null and keeps the default UI.
		if (table == null) {
			super.updateUI();
		} else {
			setUI(new MaximizerTableHeaderUI(this));
		}
	}
}
