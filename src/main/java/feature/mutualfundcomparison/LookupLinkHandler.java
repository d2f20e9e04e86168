/*
 * Turns a click on a comparison window's link into the fund it compares: the link's description is
 * taken as a symbol and set on the window's state, whose listeners then react to the new fund.
 */
package feature.mutualfundcomparison;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Follows the contract lookup link of a comparison window: the link names the fund's symbol.
 */
class LookupLinkHandler implements HyperlinkListener {
    final MutualFundComparisonPanel panel;

    LookupLinkHandler(MutualFundComparisonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Hover events, and links with a null or empty description, are ignored, so a bare link
        // never clears the current fund.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getDescription() != null && !e.getDescription().isEmpty()) {
            MutualFundComparisonPanel.getModelOf(panel).setSymbol(e.getDescription());
        }
    }
}
