/*
 * Static helpers for closing positions. Log lines carry a fixed prefix and the calling place in
 * brackets, the percent is clamped to 0–100, and confirm asks the user only when told to and
 * always returns an already completed future.
 */
package pelbetec;

import java.util.concurrent.CompletableFuture;

import javax.swing.JOptionPane;

import jalrotor.def.AccountSpec;
import jclient.ClosePosition;
import ji18n.Language;
import jutils.AppUtils;
import portfolio.ClosePositionContext;

/**
 * The steps that closing positions shares: its log lines, the percent to close and the final
 * confirmation of the close.
 */
public final class ClosePositionAction {
    private ClosePositionAction() {
    }

    public static void log(String text, String where) {
        AppUtils.log("ClosePosition: " + text + " [" + where + "]");
    }

    /** The percent of the position to close: above 100 closes all of it, 0 or less is invalid (0). */
    public static int normalizeQuantity(int percent) {
        // 150 becomes 100, 40 stays 40, and both 0 and -5 give 0.
        if (percent <= 0) {
            return 0;
        }
        return Math.min(percent, 100);
    }

    /**
     * Completes with whether the close goes ahead; the user is asked (over the context's window)
     * only when ask is set, otherwise the close is only logged.
     */
    public static CompletableFuture<Boolean> confirm(ClosePositionContext context, ClosePosition kind, int percent,
            boolean ask, AccountSpec account) {
        log(kind + " " + percent + "% account=" + account, "ClosePositionAction.confirm()");
        if (!ask) {
            return CompletableFuture.completedFuture(Boolean.TRUE);
        }
        String text = Language.get("Close_Position") + ": " + percent + "%" + (account != null ? " (" + account + ")" : "");
        // The dialog blocks until it is answered, so the future is complete on return. Closing the
        // dialog counts as a cancel, and a missing context leaves the dialog without an owner.
        boolean ok = JOptionPane.showConfirmDialog(context != null ? context.getOwner() : null, text,
            Language.get("Close_Position"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
        return CompletableFuture.completedFuture(ok);
    }
}
