/*
 * A menu item that takes its text and behaviour from the action. A flag that has an icon replaces
 * the action's icon, and every press also hides the given popup.
 */
package jclient.popup;

import javax.swing.JMenuItem;

import trader.action.TraderAction;
import trader.common.CommonFlag;

/** A popup item that runs its action and then closes the popup. */
public class PopupActionItem extends JMenuItem {
    public PopupActionItem(TraderAction action, PopupMenu popup, CommonFlag flag) {
        super(action);
        if (flag != null && flag.getIcon() != null) {
            setIcon(flag.getIcon());
        }
        addActionListener(e -> popup.hidePopup());
    }
}
