package feature.yieldoptimizer.tables;

import jclient.BaseRow;
import jclient.MarketRowData;

import jcolumn.Layout;

import jtable.layout.LayoutMode;
import jtable.layout.LayoutModel;
import jtable.row.RowValues;

import scanner.Contract;

/** The positions a portfolio scan found, one row a contract. */
public class PositionTableModel extends LayoutModel implements RowValues {

	public PositionTableModel(Layout layout) {
		super(layout, LayoutMode.STANDARD, false);
	}

	public MarketRowData findRow(Contract contract) {
		for (BaseRow row : getRows()) {
			if (row instanceof MarketRowData && ((MarketRowData) row).getRowMarketData() != null
					&& ((MarketRowData) row).getRowMarketData().conId() == contract.conid()) {
				return (MarketRowData) row;
			}
		}
		return null;
	}

	public boolean isEmpty() {
		return getRowCount() == 0;
	}

	public void removeAt(int index) {
		if (index >= 0 && index < getRowCount()) {
			removeRow(getRowObject(index));
		}
	}

	/** Drops the rows so that the next scan fills the model again. */
	public void reload() {
		for (int i = getRowCount() - 1; i >= 0; i--) {
			removeRow(getRowObject(i));
		}
		fireTableDataChanged();
	}

	@Override
	public boolean isSubscribed() {
		return true;
	}
}
