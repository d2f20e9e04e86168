/*
 * Replaces the position model's scan with its own, which keeps one PositionRow per short position
 * of the session's account. It also reacts to spread dialog results and gives dialogs the current
 * window.
 */
package feature.yieldoptimizer.tables;

import feature.yieldoptimizer.YieldOptimizerWindow;

import jclient.DialogEvent;
import jclient.ErrorInfo;

import jcolumn.Layout;

import jsecdef.ComboLegInfo;

import jutils.AppUtils;

/**
 * The short positions (or, for a lender, the loans) that the yield optimizer weighs against the
 * cash it could invest, a PositionRow each.
 */
public class YieldTableModel extends PositionTableModel {
	/**
	 * Fixed at construction; YieldOptimizerPanel passes false.
	 */
	private final boolean m_showsLoans;

	public YieldTableModel(Layout layout, boolean showsLoans) {
		super(layout);
		m_showsLoans = showsLoans;
	}

	/** The yield optimizer window that is open, which dialogs of the table take as their parent. */
	static YieldOptimizerWindow control() {
		// Null when no yield optimizer window is current.
		return YieldOptimizerWindow.current();
	}

	public boolean showsLoans() {
		return m_showsLoans;
	}

	/** The short positions of the session's account, a PositionRow each whose own position its buy and sell columns trade. */
	@Override
	public void scan() {
		// The scan runs later on the event thread, so rows appear after scan returns and the model
		// is changed only there.
		AppUtils.invokeLater(() -> {
			jclient.ClientSession session = jclient.ClientSession.getInstance();
			for (jfix.FixMessage position : session.getPositionMessages()) {
				jclient.MarketData data = session.getMarketData(position.getInt(jfix.FixTags.CONID, 0));
				// Only a negative position qualifies, such as -200 but not 0 or 100. contains
				// keeps a rescan from adding a second row for the same data.
				if (position.getString(jfix.FixTags.ACCOUNT, "").equals(session.getAccountId()) && data.position() < 0 && !contains(data)) {
					// The model itself is the row's values, so PositionRow.recompute redraws this
					// table; spread and entry stay null.
					PositionRow row = new PositionRow(this, data, null, null);
					row.setMarketData(data);
					addRow(row);
				}
			}
			fireTableDataChanged();
		});
	}

	private boolean contains(jclient.MarketData data) {
		for (jclient.BaseRow row : getRows()) {
			// Compares by identity, so only the very same MarketData object counts as present.
			if (row.getMarketData() == data) {
				return true;
			}
		}
		return false;
	}

	/** A spread dialog that failed leaves its error in the log; one that succeeded refreshes the rows. */
	void onDialogResult(DialogEvent event, ComboLegInfo spreadLeg, ErrorInfo error) {
		// An error event, or an error info that reports an error, ends here. The log shows the
		// error's message when there is one, else the event.
		if (event == DialogEvent.ERROR || (error != null && error.isError())) {
			AppUtils.log("Yield optimizer spread failed: " + (error == null ? event : error.getMessage()));
			return;
		}
		// Only OK redraws the table; any other event does nothing.
		if (event == DialogEvent.OK) {
			fireTableDataChanged();
		}
	}
}
