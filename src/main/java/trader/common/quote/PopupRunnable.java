/*
 * Packs any open pop-up menu invoked by its table, so the menu resizes to items that changed after
 * it appeared.
 */
package trader.common.quote;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/** Lays out again the pop-up menu that a quote table has just shown, once the showing event is handled. */
class PopupRunnable implements Runnable
{
    private final QuoteTable m_table;

    PopupRunnable(QuoteTable table)
    {
        m_table = table;
    }

    @Override
    public void run()
    {
        for (MenuElement element : MenuSelectionManager.defaultManager().getSelectedPath()) {
            // Packs only menus on the current selection path whose invoker is this table; pop-ups
            // of other components are left alone.
            if (element instanceof JPopupMenu && ((JPopupMenu) element).getInvoker() == m_table) {
                ((JPopupMenu) element).pack();
            }
        }
    }
}
