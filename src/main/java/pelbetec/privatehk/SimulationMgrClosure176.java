/*
 * Sets a price and a size on the selected contract's simulated book from a "price;size" argument,
 * then publishes the book. Any exception, including a failed parse, goes to AppUtils.logError.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.MarketData;
import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure176 extends PrivateHotkeyAction {
	SimulationMgrClosure176(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		final boolean useTargetProgBtn = PrivateHotkeyAction.isActive();
		final String text = this.getArgument();
		if (useTargetProgBtn && AppUtils.isEmpty(text)) {
			this.log().info("Please enter 'price;size'");
			return;
		}
		try {
			final StringTokenizer stringTokenizer = new StringTokenizer(text, ";");
			double price = Double.MAX_VALUE;
			int size = Integer.MAX_VALUE;
			// For example, "12.5;300" gives price 12.5 and size 300, "max;100" keeps price at
			// Double.MAX_VALUE with size 100, and "12.5" alone leaves size at Integer.MAX_VALUE.
			if (useTargetProgBtn) {
				if (stringTokenizer.hasMoreTokens()) {
					final String nextToken = stringTokenizer.nextToken();
					if (!"max".equals(nextToken)) {
						price = Double.parseDouble(nextToken);
					}
				}
				if (stringTokenizer.hasMoreTokens()) {
					final String nextToken2 = stringTokenizer.nextToken();
					if (!"max".equals(nextToken2)) {
						size = Integer.parseInt(nextToken2);
					}
				}
			} else if (stringTokenizer.hasMoreTokens()) {
				// When inactive only the first token is read: "max" gives size 1 and anything else
				// gives 0, but the value is never written, because setSize and setPrice only run
				// on the active path.
				size = "max".equals(stringTokenizer.nextToken()) ? 1 : 0;
			}
			final MarketData marketData = clientSession.activeContext().selectedContract();
			if (useTargetProgBtn) {
				// When active, an invalid selection returns without publishing. The inactive path
				// skips this check and only calls publish.
				if (MarketData.isInvalid(marketData)) {
					return;
				}
				marketData.simulator().book().setSize(size);
				marketData.simulator().book().setPrice(price);
			}
			marketData.simulator().publish();
		} catch (Exception ex) {
			AppUtils.logError(ex);
		}
	}
}
