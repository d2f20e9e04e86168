/*
 * Welcome listener, added once by the first non-hidden ETF NAV column, that refreshes the ETF NAV
 * message type when the welcome manager signals ready.
 */
package jcolumn.etf;

import feature.messages.MessageTypes;
import feature.welcome.WelcomeListener;

class EtfNavReadyListener
implements WelcomeListener
{
	/**
	 * The column whose initialize call registered this listener.
	 */
	final AbstractEtfNavColumn column;
	
	EtfNavReadyListener(AbstractEtfNavColumn column) { this.column = column; }
	
	@Override
	public void onReady()
	{
		// Refreshes the shared ETF_NAV message type; it does not use the stored column.
		MessageTypes.ETF_NAV.update();
	}
}
