/*
 * One getter reports the contract selected in the content.
 */
package veldaren.wintab;

import jclient.MarketData;

/**
 * Gives the contract that a window tab's content has selected, for the tab's window group.
 */
public interface SelectionHandler {
    MarketData getSelectedContract();
}
