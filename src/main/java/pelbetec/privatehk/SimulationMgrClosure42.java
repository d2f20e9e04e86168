/*
 * Hotkey action that submits an order for the current account from an exchange;ticker;side;price
 * argument. The four fields are tokenized and the price is wrapped in a Fraction. An OrderRequest
 * carrying the account found in the account map is then submitted through the session, and the
 * submit result is printed with the request. Any exception is printed and logged, and no request
 * is sent.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.ClientSession;

import jfix.OrderRequest;

import jmarketrules.Fraction;

import jutils.AppUtils;

class SimulationMgrClosure42 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure42(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	/**
	 *  Input: exchange;ticker;side;price
	 */
	@Override
	public void perform(ClientSession session, Component validCE) {
		try {
			// StringTokenizer skips empty fields, so "X;;AAPL;BUY;10" gives four tokens and every
			// field after the gap shifts left. Fewer than four tokens makes nextToken throw, and
			// the catch below reports it without submitting.
			final StringTokenizer st = new StringTokenizer(argument(), ";");
			String accId = session().accountContext().currentAccount().accountId();
			String exch = st.nextToken().trim();
			String ticker = st.nextToken().trim();
			// The side is upper-cased, so "buy" and "BUY" produce the same request.
			String side = st.nextToken().trim().toUpperCase();
			String priceStr = st.nextToken().trim();
			// A non-numeric price throws here, before any request is built.
			Fraction price = new Fraction(Double.parseDouble(priceStr));
			// The constructor takes the ticker before the exchange, the reverse of the input
			// order.
			OrderRequest request = new OrderRequest(accId, ticker, exch, side, price, -1,
					AppUtils.lookup(session().accountContext().accountMap(), accId));
			boolean b = session().submit(request);
			output().println("Send " + b + " " + request);
		} catch (Exception e) {
			output().println(e.getMessage());
			AppUtils.logError(e);
		}
	}
}
