/*
 * Steps through a list of symbols one at a time, putting each into the quote panel of an option
 * trader tab. Each run consumes exactly one symbol from the shared iterator and then hands the
 * same iterator back to SimulationMgrClosure117.requestNextSymbolFor, which decides when the next
 * run happens. The chain stops when the iterator is exhausted or the frame is no longer on screen,
 * and every step reports to the action's output.
 */
package pelbetec.privatehk;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MarketData;

import trader.common.ContractList;
import trader.option.OptionTraderFrame;
import trader.option.gui.OptionTraderTabable;

/** Shows the next symbol of the list in the option trader's first tab, then schedules the one after. */
class NextSymbolTask implements Runnable {
    private final SimulationMgrClosure117 m_action;
    private final Iterator<String> m_iterator;
    private final OptionTraderFrame m_frame;
    private final OptionTraderTabable m_tab;
    private final List<String> m_symbols;

    NextSymbolTask(SimulationMgrClosure117 action, Iterator<String> iterator, OptionTraderFrame frame, OptionTraderTabable tab, List<String> symbols) {
        m_action = action;
        m_iterator = iterator;
        m_frame = frame;
        m_tab = tab;
        m_symbols = symbols;
    }

    @Override
    public void run() {
        // Closing the frame ends the chain at the next step even if symbols remain, so no
        // contracts are pushed into a window that is gone.
        if (!m_iterator.hasNext() || !m_frame.isShowing()) {
            m_action.getOutput().show("Done switching symbols");
            return;
        }
        // Entries are trimmed, so a list split on ", " still resolves symbols such as "AAPL".
        String symbol = m_iterator.next().trim();
        MarketData contract = ClientSession.getInstance().findContract(symbol);
        // An unresolved symbol is only reported. The chain still continues with the next entry
        // below.
        if (MarketData.isEmpty(contract)) {
            m_action.getOutput().show("Unknown symbol " + symbol);
        } else {
            // The panel change is queued on the event dispatch thread, so it may land after the
            // "Switched to" message has been shown.
            SwingUtilities.invokeLater(() -> m_tab.getQuotePanel().setContracts(new ContractList(Collections.singletonList(contract))));
            m_action.getOutput().show("Switched to " + symbol);
        }
        SimulationMgrClosure117.requestNextSymbolFor(m_action, m_frame, m_symbols, m_iterator, m_tab);
    }
}
