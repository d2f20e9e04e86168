/*
 * Reacts to each change of a comparison window's state: it asks the server for a new symbol's
 * contract, skipping a request for the symbol it just sent, and always refreshes the details. The
 * answer is handled on the Swing event thread and dropped if the symbol changed meanwhile.
 * Otherwise it becomes the selected order, which fires the state again and so refreshes once more.
 */
package feature.mutualfundcomparison;

import javax.swing.SwingUtilities;

import jclient.ClientSession;

import jfix.SecDefRequest;

import veldaren.wintab.WintabEvent;

/**
 * Shows the comparison window's details again when its state changes; a new fund's contract is
 * asked of the server, and once it has come the window shows that fund.
 */
class StateListener implements Runnable {
    final MutualFundComparisonPanel panel;
    /**
     * The last symbol sent. It starts empty, matching the state's empty start, so no request goes
     * out until a fund is set.
     */
    private String m_requested = "";

    StateListener(MutualFundComparisonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        MutualFundComparisonState model = MutualFundComparisonPanel.getModelOf(panel);
        String symbol = model.getSymbol();
        // Example: ABC then XYZ sends two requests, and ABC set twice sends one. ABC, XYZ, ABC
        // sends three, since only the last symbol is remembered.
        if (!symbol.isEmpty() && !symbol.equals(m_requested)) {
            m_requested = symbol;
            SecDefRequest request = new SecDefRequest();
            request.setSymbol(symbol);
            ClientSession session = MutualFundComparisonPanel.getSessionStatic();
            session.sendRequest(request, response -> SwingUtilities.invokeLater(() -> {
                // If the user moved on to XYZ before ABC's answer came, ABC's contract is not
                // shown.
                if (symbol.equals(model.getSymbol())) {
                    model.setSelectedOrder(session.findContract(symbol));
                    panel.getController().fireEvent(new WintabEvent(true));
                }
            }));
        }
        MutualFundComparisonPanel.refreshDetails(panel);
    }
}
