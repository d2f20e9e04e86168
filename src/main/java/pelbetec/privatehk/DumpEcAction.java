/*
 * When performed, reads the page's current selection, converts it to market data and hands it as a
 * list to the callback given at construction.
 */
package pelbetec.privatehk;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import jalrotor.models.ResultCallback;

import jclient.MarketData;

import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

import trader.action.TabAction;
import trader.tab.TabPage;

/** The page's "Dump EC" debug action: hands the contracts of the page's selected rows to the callback. */
class DumpEcAction extends TabAction {
    private final ResultCallback<List<MarketData>> m_callback;

    DumpEcAction(TabPage page, ResultCallback<List<MarketData>> callback) {
        super(page);
        m_callback = callback;
    }

    @Override
    protected void perform(ActionEvent event) {
        SelectionSource source = getPage().getSelectionProvider();
        // A page without a selection provider yields an empty list, so the callback still runs,
        // with no contracts.
        MarketData[] contracts = source == null ? new MarketData[0] : SelectionUtils.marketData(source.selection());
        m_callback.execute(Arrays.asList(contracts));
    }
}
