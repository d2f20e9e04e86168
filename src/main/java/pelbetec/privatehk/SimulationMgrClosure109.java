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

    SimulationMgrClosure109(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
        boolean bool = PrivateHotkeyAction.branchFlag();
        try {
            BaseRow localBaseRow = session().mainTable().selectedRow();
            if (bool) {
                return;
            }
            if (localBaseRow == null) {
                output().show("Please choose a valid EC in page");
                return;
            }
            int j = MarketData.isUnset(localBaseRow.marketData()) ? 1 : 0;
            if (!bool) {
                if (j != 0) {
                    output().show("Please choose a valid EC in page");
                    return;
                }
                j = localBaseRow.marketData().conid();
            }

            refreshQuoteElements(j, paramClientSession.settings().quotePanels().primary().watchlist().elements());
            refreshQuoteElements(j, paramClientSession.settings().quotePanels().primary().columns());
            refreshQuoteElements(j, paramClientSession.settings().quotePanels().primary().tickers().elements());

            refreshQuoteElements(j, paramClientSession.settings().quotePanels().secondary().watchlist().elements());
            refreshQuoteElements(j, paramClientSession.settings().quotePanels().secondary().columns());
            refreshQuoteElements(j, paramClientSession.settings().quotePanels().secondary().tickers().elements());

            refreshQuoteElements(j, paramClientSession.settings().quotePanels().scanner().elements());

            refreshQuoteElements(j, paramClientSession.settings().quotePanels().portfolio().elements());

            refreshQuoteElements(j, session().settings().quotePanels().account(session()).elements());

            refreshQuoteElements(j, paramClientSession.settings().quotePanels().optionChain().elements());

            refreshQuoteElements(j, paramClientSession.settings().quotePanels().orders(paramClientSession).elements());

            refreshQuoteElements(j, paramClientSession.settings().quotePanels().depth().elements());
            refreshQuoteElements(j, paramClientSession.settings().quotePanels().alerts().elements());
            refreshQuoteElements(j, paramClientSession.settings().quotePanels().news().elements());

            output().show("conid=" + j + " has been market invalid");
        } catch (Exception localException2) {
            AppUtils.logError(localException2);
        }
    }

    // resets every element of the list that refers to the given conid
    private void refreshQuoteElements(int paramInt, ArQuoteElements paramArQuoteElements) {
        boolean bool = PrivateHotkeyAction.branchFlag();
        int i = paramArQuoteElements.size() - 1;
        while (i >= 0) {
            QuoteElement localQuoteElement = paramArQuoteElements.elementAt(i);
            if (!bool) {
                if (localQuoteElement != null && localQuoteElement.getConid() == paramInt) {
                    localQuoteElement.reset();
                }
                i--;
            }
            if (bool) break;
        }
    }
}
