/*
 * ClosePositionContext.setPage keeps only the ticker panel this returns.
 */
package portfolio;

import jclient.TickerPanel;

/**
 * The page of the main window that close orders are entered on.
 */
public interface OrderEntryPage {

    TickerPanel getTickerPanel();
}
