/*
 * Drives the lookup link of a comparison window: hovering swaps the cursor, and a click shows a
 * fund picker dialog that the panel keeps, created on the first click and reused after that. When
 * the dialog is hidden, its selection, if not empty, is set as the state's symbol. That starts the
 * same refresh as a typed fund.
 */
package feature.mutualfundcomparison;

import belvalio.MutualFundDlg;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import jclient.ClientSession;
import jclient.ErrorInfo;

import jsecdef.ComboLeg;

import trader.order.OrderConstants;

/**
 * Shows the hand cursor over the lookup link of a comparison window; a click opens the window's
 * mutual fund dialog (one a window), whose pick becomes the window's fund when it closes.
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
            // A null cursor lets the panel use its parent's cursor again.
            panel.setCursor(null);
        } else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            MutualFundDlg dialog = MutualFundComparisonPanel.getDialog(panel);
            // Families keep the order in which the contracts come, with repeats dropped: sectors
            // A, B, A give [A, B]. Contracts of other types, or with no instrument or no sector,
            // are left out.
            if (dialog == null) {
                // the dialog's families are those of the funds that the server has named
                ArrayList<String> families = ClientSession.getInstance().contracts().stream().filter(fund -> "FUND".equals(fund.getSecType()) && fund.getInstrument() != null)
                        .map(fund -> fund.getInstrument().getSector()).filter(Objects::nonNull).distinct().collect(Collectors.toCollection(ArrayList::new));
                // The panel stores the new dialog and returns it, so later clicks find it through
                // getDialog and skip this branch; the hide listener is therefore added only once.
                MutualFundDlg created = MutualFundComparisonPanel.setDialog(panel,
                        new MutualFundDlg(families, new ErrorInfo(() -> SwingUtilities.getWindowAncestor(panel)), OrderConstants.LINKED));
                created.addComponentListener(new java.awt.event.ComponentAdapter() {
                    @Override
                    public void componentHidden(java.awt.event.ComponentEvent event) {
                        // This runs on every hide, not only after a pick, so closing with nothing
                        // chosen is caught by the emptiness check.
                        ComboLeg pick = created.getSelection();
                        if (!ComboLeg.isEmpty(pick)) {
                            MutualFundComparisonPanel.getModelOf(panel).setSymbol(pick.getSymbol());
                        }
                    }
                });
                dialog = created;
            }
            // The dialog is placed again on each click so it opens over the panel even after the
            // window has moved.
            dialog.setLocationRelativeTo(panel);
            dialog.setVisible(true);
        }
    }
}
