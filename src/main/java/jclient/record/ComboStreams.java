/*
 * One getter that returns the combo's market data; each implementer decides where that data comes
 * from.
 */
package jclient.record;

import jclient.MarketData;

/** A combo row whose legs' market-data streams its quote follows. */
public interface ComboStreams {
    MarketData getComboData();
}
