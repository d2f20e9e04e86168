/*
 * Table model of the account's positions, filled by scanning the session's position messages. Rows
 * are found by contract id, removed by index, or removed all at once, and reload clears the model
 * and then rescans. YieldTableModel passes the model itself to each of its rows as their values.
 */
package feature.yieldoptimizer.tables;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketRowData;

import jcolumn.Layout;

import jfix.FixMessage;
import jfix.FixTags;

import jtable.layout.LayoutMode;
import jtable.layout.LayoutModel;
import jtable.row.RowValues;

import scanner.Contract;

/** The positions a portfolio scan found, one row a contract. */
public class PositionTableModel extends LayoutModel implements RowValues {

	public PositionTableModel(Layout layout) {
		super(layout, LayoutMode.STANDARD, false);
	}

	/**
	 * A linear search that returns the first row whose market data has the contract's conid,
	 * skipping rows with no market data. It returns null when no row matches.
	 */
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

	/**
	 * An index out of range, such as -1 or the row count, is ignored.
	 */
	public void removeAt(int index) {
		if (index >= 0 && index < getRowCount()) {
			removeRow(getRowObject(index));
		}
	}

	/** Drops the rows and scans the portfolio again. */
	public void reload() {
		// Removes from the last index down, so each remaining index stays valid while rows are
		// removed.
		for (int i = getRowCount() - 1; i >= 0; i--) {
			removeRow(getRowObject(i));
		}
		fireTableDataChanged();
		// Rescans after the change is fired, so listeners see the table empty before new rows come
		// in.
		scan();
	}

	/** The portfolio scan: the contract of each position that the server sent for the session's account becomes a row. */
	public void scan() {
		ClientSession session = ClientSession.getInstance();
		ScanResultHandler handler = new ScanResultHandler(this);
		// A position message without a conid reads as 0, and a position whose market data is empty
		// is skipped. Only positions of the session's account reach the handler, each as a
		// contract with just its conid set.
		for (FixMessage position : session.getPositionMessages()) {
			MarketData data = session.getMarketData(position.getInt(FixTags.CONID, 0));
			if (position.getString(FixTags.ACCOUNT, "").equals(session.getAccountId()) && !MarketData.isEmpty(data)) {
				Contract contract = new Contract();
				contract.setConid(data.getConid());
				handler.onContract(contract, data);
			}
		}
	}

	/**
	 * Always true, whatever the rows hold.
	 */
	@Override
	public boolean isSubscribed() {
		return true;
	}
}
