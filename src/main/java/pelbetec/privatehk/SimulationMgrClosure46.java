/*
 * Hotkey action that overwrites the position and average price of the selected contract for the
 * current account. It takes two comma-separated numbers, checks that a contract row is selected,
 * then parses and validates both values. It writes the position into a PortfolioItem sent to the
 * IB portfolio. If the execution record for the account and contract is a PositionRecord, it also
 * updates that record's position and average price.
 */
package pelbetec.privatehk;

import portfolio.xml.PortfolioItem;

import jalrotor.PortfolioType;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jexec.ExecutionRecord;
import jexec.PositionRecord;

import jutils.AppUtils;

class SimulationMgrClosure46 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure46(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	/**
	 *  Expects: position(number), average price (number)
	 */
	@Override
	public void perform(ClientSession session, Component validCE) {
		final String command = argument();
		// The arguments are comma-separated. At least two tokens are required, and any extra
		// tokens are ignored.
		final StringTokenizer st = new StringTokenizer(command, ",");
		if (st.countTokens() < 2) {
			output().println("Usage: position(number), average price (number)");
			return;
		}
		// A contract must be selected before the numbers are parsed, so bad numbers are only
		// reported once a row is selected.
		BaseRow row = session().mainTable().selectedRow();
		MarketData ec = (row == null) ? null : row.marketData();
		if (ec == null) {
			output().println("Please select contract");
			return;
		}
		try {
			// Despite the Str suffix, both of these values hold parsed doubles.
			final double szStr = AppUtils.toDouble(st.nextToken());
			final double avPrStr = AppUtils.toDouble(st.nextToken());
			// The position is checked first, so when both values are invalid only the position
			// message is printed.
			if (!AppUtils.isValid(szStr)) {
				output().println("Value for position not valid");
				return;
			}
			if (!AppUtils.isValid(avPrStr)) {
				output().println("Value for average price not valid");
				return;
			}
			// update portfolio
			PortfolioItem first = new PortfolioItem(ec.contract(), szStr);
			first.setAccount(session().accountContext().currentAccount());
			first.setDescription(ec.description(false));
			// The portfolio item carries only the size; the average price reaches only the
			// execution record.
			PortfolioType.IB.portfolio().update(first);
			
			// update position value for execution
			ExecutionRecord ecx = session().executions().find(
					session().accountContext().currentAccount(), ec.contract());
			// Only PositionRecord is updated. A null or other record type leaves the executions
			// untouched.
			if (ecx instanceof PositionRecord) {
				PositionRecord ecxx = (PositionRecord)ecx;
				// The two zeros and the null fill the remaining updatePosition slots; only the
				// size and the average price come from the input.
				ecxx.updatePosition(szStr, 
						0.0,
						0.0,
						avPrStr,
						null);
			}
			
		} catch (Exception e) {
			output().println("Can't parse values: " + command);
		}
	}
}
