/*
 * Builds a simulated portfolio from a parameter of conid;pos;price triples. Each complete triple
 * adds its conid on ANYEXCH to one contract details request and stores its position and price in
 * two maps keyed by conid. The maps and an enabled PortfolioPack, whose listener wraps this
 * action, go to the handler that receives the request's answer.
 */
package pelbetec.privatehk;

import feature.performance.portfolio.PortfolioPack;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import jclient.ClientSession;

import jfix.ArConidExchangePair;
import jfix.ConidExchangePair;

import jutils.AppUtils;

class SimulationMgrClosure65 extends PrivateHotkeyAction {
	SimulationMgrClosure65(SimulationManager manager, String s) {
		super(s);
	}

	@Override
	public void perform(final ClientSession session, Component comp) {
		String str = getParameter();
		// The parameter holds semicolon-separated triples conid;pos;price. Fewer than two fields
		// prints the format and stops.
		String[] rows = str.split(";");
		if (rows.length < 2) {
			getOutput().print("conid;pos;price;conid;pos;price");
			return;
		}

		PortfolioPack pack = new PortfolioPack();
		// The listener is set and the pack enabled before the request is sent, so the pack is
		// ready when the handler gets it.
		pack.setListener(new SimulationPortfolioListener(this));
		pack.setEnabled(true);

		ArConidExchangePair conids = new ArConidExchangePair();

		Map<Integer, Integer> posArray = new HashMap<Integer, Integer>();
		Map<Integer, Double> priceArray = new HashMap<Integer, Double>();

		// input is read as repeating triples of conid, position and price
		int phase = 0;
		int conid = 0;
		int pos = 0;
		double price = 0;
		// Example: "5;10;1.5;7;20" records conid 5 with pos 10 and price 1.5, then reads 7 and 20
		// and ends in phase 2, so conid 7 is never added.
		for (int i = 0; i < rows.length; i++) {
			if (phase == 0) {
				conid = AppUtils.parseInt(rows[i]);
				phase++;
				continue;
			}
			if (phase == 1) {
				pos = AppUtils.parseInt(rows[i]);
				phase++;
				continue;
			}
			// A conid is recorded only when its price arrives, so a trailing incomplete triple is
			// dropped. A repeated conid keeps its last pos and price in the maps.
			price = AppUtils.parseDouble(rows[i]);
			posArray.put(conid, pos);
			priceArray.put(conid, price);
			phase = 0;
			// The conid list can hold duplicates even though the maps keep one entry per conid.
			conids.add(new ConidExchangePair(conid, "ANYEXCH"));
		}

		// The maps and the pack go to the handler built for this contract details request.
		getSession().getServices().getContractDetailsService().request(conids,
				new SimulationContractDetailsHandler(this, posArray, priceArray, pack)
		);
	}
}
