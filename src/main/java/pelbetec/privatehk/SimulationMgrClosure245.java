/*
 * Injects a bid/ask quote for one contract. The parameter "conid,bid size,bid price,ask price,ask
 * size" is split on commas, and the contract is looked up by conid in the market data registry.
 * Its quote is then stamped with the current time in seconds, updated and published.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;
import jclient.record.LastTimestamp;
import jclient.record.TimestampRecord;

import jutils.AppUtils;

/**
 * Sets bid/ask prices and sizes of the contract given in the parameter.
 */
class SimulationMgrClosure245 extends PrivateHotkeyAction {
	SimulationMgrClosure245(SimulationManager simulationmanager, String name) {
		super(name);
		this.manager = simulationmanager;
	}
	final SimulationManager manager;
	@Override
	public void perform(ClientSession clientsession, Component component) {
		boolean flag = isSuppressed();
		String s = getParameter();
		try {
			if (flag) return;
			if (AppUtils.isEmpty(s)) {
				getReporter().report("Please enter 'Contract id,Bid Size,Bid Price,Ask Price,Ask Size'");
				return;
			} 
			List list = Arrays.asList(AppUtils.split(s, ","));
			// Fields past the fifth are ignored; with fewer than five the usage hint is reported
			// again.
			if (list.size() >= 5) {
				String s1 = (String) list.get(0);
				String s2 = (String) list.get(1);
				String s3 = (String) list.get(2);
				String s4 = (String) list.get(3);
				String s5 = (String) list.get(4);
				// A non-numeric conid throws NumberFormatException, which the outer handler
				// catches and logs; when MarketData.isInvalid rejects the contract, nothing is
				// changed.
				int i = Integer.parseInt(s1);
				MarketData marketData = ClientSession.getInstance().getMarketDataRegistry().getByConid(i);
				if (!MarketData.isInvalid(marketData)) {
					RatingCell quote = marketData.getQuoteHolder().getQuote(
							KeepAlivePreference.AS_IS);
					quote.setLastTimestamp(new TimestampRecord(System.currentTimeMillis() / 1000L, 0L,
							LastTimestamp.Source.EC_RECIPIENT));
					// Each setter has its own try, so one bad value, as in "12345,100,x,1.6,200",
					// leaves only the bid price untouched while the other fields are still set and
					// published.
					try {
						quote
						.setBidPrice(Double.parseDouble(s3));
					} catch (Exception exception1) {
					}
					try {
						quote.setAskPrice(Double.parseDouble(s4));
					} catch (Exception exception2) {
					}
					try {
						quote.setBidSize(Integer.parseInt(s2));
					} catch (Exception exception3) {
					}
					try {
						quote.setAskSize(Integer.parseInt(s5));
					} catch (Exception exception4) {
					}

					quote.publish();
				} 
			} else {
				getReporter().report("Please enter 'Contract id,Bid Size,Bid Price,Ask Price,Ask Size'");
			} 
		} catch (Exception exception) {
			AppUtils.logException(exception);
		} 
	}
	
}
