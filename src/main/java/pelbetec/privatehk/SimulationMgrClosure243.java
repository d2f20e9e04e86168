/*
 * Parses up to six ';'-separated numbers from the hotkey parameter and feeds them to a
 * WarrantIvTick simulation for the selected contract's descriptor. Fields are read strictly in
 * order: IB IV, competitor IV, IB count, competitor count, IB average IV, competitor average IV.
 * Each field starts at its type's maximum and keeps it when its token is missing or does not
 * parse.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import generictick.WarrantIvTick;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

/**
 * Simulates values of the IB warrant Imp Vol Competitiveness column for the
 * selected contract. Missing or unparsable values stay at the maximum value.
 */
class SimulationMgrClosure243 extends PrivateHotkeyAction {
	SimulationMgrClosure243(SimulationManager simulationmanager, String name) {
		super(name);
		this.manager = simulationmanager;
	}

	final SimulationManager manager;

	@Override
	public void perform(ClientSession clientSession,
			Component component) {
		boolean flag = isSuppressed();
		MarketData marketData = clientSession.getSelection().getSelectedMarketData();
		String str = getParameter();
		// Maximum values mark a field as not supplied; they are passed on unchanged when no token
		// fills them.
		double ibIv = Double.MAX_VALUE;
		double competitorIv = Double.MAX_VALUE;
		int ibCount = 2147483647;
		int competitorCount = 2147483647;
		double ibAvgIv = Double.MAX_VALUE;
		double competitorAvgIv = Double.MAX_VALUE;
		if (flag)
			return;
		if (marketData == null) {
			AppUtils.showWarning("EC must be selected");
			return;
		}
		// StringTokenizer skips empty tokens, so "0.2;;5" gives competitor IV 5.0 rather than
		// leaving it unset; a blank position cannot be expressed.
		StringTokenizer tokens = new StringTokenizer(
				str, ";");
		// A bad token is still consumed by nextToken, so later fields keep their positions:
		// "0.25;abc;3" gives IB IV 0.25, competitor IV at maximum with the error logged, and IB
		// count 3.
		try {
			ibIv = tokens
					.hasMoreTokens() ? Double.valueOf(
					tokens.nextToken().trim())
					.doubleValue() : Double.MAX_VALUE;
		} catch (NumberFormatException e) {
			AppUtils
					.logError(
							"IB warrant Imp Vol Competitiveness column(dp 10516) simulation failed: IB Iv should be double",
							e);
		}
		try {
			competitorIv = tokens
					.hasMoreTokens() ? Double.valueOf(
					tokens.nextToken().trim())
					.doubleValue() : Double.MAX_VALUE;
		} catch (NumberFormatException e) {
			AppUtils
					.logError(
							"IB warrant Imp Vol Competitiveness column(dp 10516) simulation failed: Competitor's IV should be double",
							e);
		}
		// Counts use Integer.valueOf, so a decimal token such as "3.0" fails and leaves the count
		// at the maximum.
		try {
			ibCount = tokens
					.hasMoreTokens() ? Integer.valueOf(
					tokens.nextToken().trim())
					.intValue() : 2147483647;
		} catch (NumberFormatException e) {
			AppUtils
					.logError(
							"IB warrant Imp Vol Competitiveness column(dp 10516) simulation failed: Competitor's IV should be double",
							e);
		}
		try {
			competitorCount = tokens
					.hasMoreTokens() ? Integer.valueOf(
					tokens.nextToken().trim())
					.intValue() : 2147483647;
		} catch (NumberFormatException e) {
			AppUtils
					.logError(
							"IB warrant Imp Vol Competitiveness column(dp 10516) simulation failed: Competitor's IV should be double",
							e);
		}
		try {
			ibAvgIv = tokens
					.hasMoreTokens() ? Double.valueOf(
					tokens.nextToken().trim())
					.doubleValue() : Double.MAX_VALUE;
		} catch (NumberFormatException e) {
			AppUtils
					.logError(
							"IB warrant Imp Vol Competitiveness column(dp 10516) simulation failed: IB Iv should be double",
							e);
		}
		try {
			competitorAvgIv = tokens
					.hasMoreTokens() ? Double.valueOf(
					tokens.nextToken().trim())
					.doubleValue() : Double.MAX_VALUE;
		} catch (NumberFormatException e) {
			AppUtils
					.logError(
							"IB warrant Imp Vol Competitiveness column(dp 10516) simulation failed: Competitor's IV should be double",
							e);
		}
		new WarrantIvTick().simulate(ibIv, competitorIv, ibCount, competitorCount, ibAvgIv, competitorAvgIv,
				marketData.getDescriptor());
	}

}
