/*
 * Marks the contract selected in the main table as invalid across the client's quote layouts. It
 * takes the row's conid and resets each quote element that refers to it in fourteen element lists.
 * These cover the primary and secondary watchlists, columns and tickers, plus the scanner,
 * portfolio, account, option chain, orders, depth, alerts and news panels. With the branch flag
 * set, it returns right after reading the row.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

import trader.configuration.data.ArQuoteElements;
import trader.configuration.data.QuoteElement;

class SimulationMgrClosure109 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure109(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean bool = PrivateHotkeyAction.branchFlag();
        try {
            BaseRow row = session().mainTable().selectedRow();
            if (bool) {
                return;
            }
            if (row == null) {
                output().show("Please choose a valid EC in page");
                return;
            }
            // j first holds 1 for unset market data; with the flag clear that case is rejected,
            // and j is then reused to hold the conid passed to every list below.
            int j = MarketData.isUnset(row.marketData()) ? 1 : 0;
            if (!bool) {
                if (j != 0) {
                    output().show("Please choose a valid EC in page");
                    return;
                }
                j = row.marketData().conid();
            }

            refreshQuoteElements(j, clientSession.settings().quotePanels().primary().watchlist().elements());
            refreshQuoteElements(j, clientSession.settings().quotePanels().primary().columns());
            refreshQuoteElements(j, clientSession.settings().quotePanels().primary().tickers().elements());

            refreshQuoteElements(j, clientSession.settings().quotePanels().secondary().watchlist().elements());
            refreshQuoteElements(j, clientSession.settings().quotePanels().secondary().columns());
            refreshQuoteElements(j, clientSession.settings().quotePanels().secondary().tickers().elements());

            refreshQuoteElements(j, clientSession.settings().quotePanels().scanner().elements());

            refreshQuoteElements(j, clientSession.settings().quotePanels().portfolio().elements());

            // The account list is taken from session() and its settings, while the other lists
            // come from the clientSession argument.
            refreshQuoteElements(j, session().settings().quotePanels().account(session()).elements());

            refreshQuoteElements(j, clientSession.settings().quotePanels().optionChain().elements());

            refreshQuoteElements(j, clientSession.settings().quotePanels().orders(clientSession).elements());

            refreshQuoteElements(j, clientSession.settings().quotePanels().depth().elements());
            refreshQuoteElements(j, clientSession.settings().quotePanels().alerts().elements());
            refreshQuoteElements(j, clientSession.settings().quotePanels().news().elements());

            output().show("conid=" + j + " has been market invalid");
        } catch (Exception e) {
            // Failures are only logged, so the user sees no output message when one occurs.
            AppUtils.logError(e);
        }
    }

    // resets every element of the list that refers to the given conid
    private void refreshQuoteElements(int conid, ArQuoteElements elements) {
        boolean bool = PrivateHotkeyAction.branchFlag();
        // The walk runs from the last index down to zero; for an empty list it starts at -1, so
        // the body never runs. Null slots are skipped.
        int i = elements.size() - 1;
        while (i >= 0) {
            QuoteElement element = elements.elementAt(i);
            if (!bool) {
                if (element != null && element.getConid() == conid) {
                    element.reset();
                }
                i--;
            }
            // With the branch flag set, the loop stops after reading the last element, without
            // resetting it or moving the index.
            if (bool) break;
        }
    }
}
