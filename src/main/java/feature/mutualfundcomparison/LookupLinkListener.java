package feature.mutualfundcomparison;

import java.awt.Cursor;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Shows the hand cursor over the lookup link of a comparison window.
 */
class LookupLinkListener implements HyperlinkListener {
    final MutualFundComparisonPanel panel;

    LookupLinkListener(MutualFundComparisonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
            panel.setCursor(null);
        }
    }
}
