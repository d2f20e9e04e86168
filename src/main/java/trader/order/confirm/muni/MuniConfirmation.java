/*
 * Shows a modal information dialog over the main frame, with the bond's display name and
 * description on separate lines. show returns only after the user dismisses it, and md must not be
 * null.
 */
package trader.order.confirm.muni;

import javax.swing.JOptionPane;

import jclient.ClientSession;
import jclient.MarketData;

import ji18n.Language;

/** The confirmation that a municipal bond order shows: the bond's description, to be acknowledged. */
public final class MuniConfirmation
{
    private MuniConfirmation()
    {
    }

    public static void show(MarketData md)
    {
        JOptionPane.showMessageDialog(ClientSession.getMainFrame(), md.getDisplayName() + "\n" + md.getDescription(),
                Language.get("Municipal_Bond_Confirmation"), JOptionPane.INFORMATION_MESSAGE);
    }
}
