/*
 * Sets the minimum trade size in the trading rules of the bond selected in the active table, using
 * the integer parameter. Rows without market data, or rows that are not bonds, print a prompt and
 * change nothing.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure63 extends PrivateHotkeyAction {
	SimulationMgrClosure63(SimulationManager manager, String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		BaseRow row = getSession().getActiveTable().getSelectedRow();

		MarketData bond = row == null ? null : row.getMarketData();

		// A missing row and a row without market data get the same prompt.
		if (bond == null) {
			getOutput().print("Please select a bond");
			return;
		}

		final boolean isBond = bond.secType().isBond();
		if (!isBond) {
			getOutput().print("Please select a bond");
			return;
		}

		// A valid integer parameter becomes the bond's minimum trade size. Otherwise the current
		// value is printed and nothing changes.
		final int minTradeSize = AppUtils.parseInt(getParameter());

		// No range check is made here beyond AppUtils.isValid, so the value is stored exactly as
		// parsed.
		if (AppUtils.isValid(minTradeSize)) bond.getTradingRules().setMinTradeSize(minTradeSize); else {
			// The prompt shows the size currently in force, for example "current value: 100",
			// because nothing was changed.
			getOutput().print(
					String.format(
							"Please select a bond and enter minimal trade size value, current value: %s",
							bond.getTradingRules().getMinTradeSize()
					)
			);
		}
	}
}
