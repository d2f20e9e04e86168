/*
 * Simulates order book updates across the session's contracts. When isEnabled() is true, only the
 * first contract is visited: it gets a 99.0 x 5 bid and a change event, and then the loop returns.
 * Otherwise, order-book contracts with no bids and no asks are counted, and only the one matching
 * a random split gets either a 101.0 x 1 ask or a 99.0 x 5 bid.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.StockMktDepthData;

import jfix.PositionType;

/**
 * Simulate Order Book Updates.
 */
class SimulationMgrClosure217 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager SimulationManager
	 * @param arg String
	 */
	SimulationMgrClosure217(SimulationManager manager, final String arg)
	{
        super(arg);
		this.manager = manager;

	}

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
	{
		boolean emptyBook = isEnabled();

				int bidsCount = 0;
				// split is 0 to 99, and bidsCount is raised before the test. So a split of 3
				// updates the third empty book met, and a split of 0 updates none.
				int split = (int) (Math.random() * 100);

				MarketData c;
				for (MarketData contract : getClientSession().getContracts().getAll()) {
					if (emptyBook || contract.getPositionType() == PositionType.ORDER_BOOK_TYPE) {
						c = contract;
						StockMktDepthData bookData = c.getMarketRecord().getDepthData();
						int asksCount = bookData.getAskCount();
						if (emptyBook) {
							bookData.addBid(99.0, 5);
							c.getMarketRecord().fireChanged();
						} else if (asksCount == 0 && bookData.getBidCount() == 0) {
							// Only the randomly chosen empty book gets an update.
							bidsCount++;
							if (bidsCount == split) {
								if (Math.random() > 0.5) {
									bookData.addAsk(101.0, 1);
								} else {
									bookData.addBid(99.0, 5);
								}
								c.getMarketRecord().fireChanged();
							}
						}
					}
					if (emptyBook) {
						return;
					}
				}
			}
	
}
