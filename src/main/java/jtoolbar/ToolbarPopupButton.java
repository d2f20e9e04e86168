/*
 * Wraps a single button in a transparent panel so that the toolbar can treat it as one entry. A
 * press opens a fresh popup of the items' components below the button when there are items.
 * Without items, the press goes to the page action if that action is an ActionListener; otherwise
 * it does nothing. showValue writes the current choice into the button text after the title.
 * Tooltips set on the panel are copied to the button, and account, columns and toolbar are only
 * kept and returned.
 */
package jtoolbar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import jclient.page.PageAction;
import trader.tab.PortfolioAccount;

/**
 * Toolbar button that shows the current choice and opens its items in a popup menu; without
 * items, a press goes to the button's action.
 */
public class ToolbarPopupButton extends JPanel {
    private final PortfolioAccount m_account;
    private final String m_title;
    private final ToolbarItem[] m_items;
    private final PageAction m_action;
    private final int m_columns;
    private final JtsToolbar m_toolbar;
    private final JButton m_button;

    public ToolbarPopupButton(PortfolioAccount account, String title, Icon icon, ToolbarItem[] items, PageAction action,
                              int columns, JtsToolbar toolbar) {
        // A BorderLayout with the button at CENTER makes the button fill the whole panel.
        super(new BorderLayout());
        m_account = account;
        m_title = title;
        m_items = items;
        m_action = action;
        m_columns = columns;
        m_toolbar = toolbar;
        m_button = new JButton(title, icon);
        m_button.setFocusable(false);
        // Every press goes through onPress, which picks between the popup and the action.
        m_button.addActionListener(this::onPress);
        add(m_button, BorderLayout.CENTER);
        // Not opaque, so the toolbar's background shows around the button.
        setOpaque(false);
    }

    private void onPress(ActionEvent e) {
        // Items take priority; the action is used only when the item array is null or empty.
        if (m_items != null && m_items.length > 0) {
            showPopup();
        } else if (m_action instanceof ActionListener) {
            ((ActionListener) m_action).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_title));
        }
    }

    public void showPopup() {
        // A new menu is built on each press, so components reflect the items' current state.
        JPopupMenu popup = new JPopupMenu();
        for (ToolbarItem item : m_items) {
            if (item != null) {
                // No hotkey manager is passed, and items are asked for visible components; null
                // items and null components are skipped.
                JComponent component = item.getComponent(null, true);
                if (component != null) {
                    popup.add(component);
                }
            }
        }
        // Placed at the button's bottom-left, directly under it.
        popup.show(m_button, 0, m_button.getHeight());
    }

    public JButton getButton() {
        return m_button;
    }

    /**
     * The item named by the key becomes the button's shown value.
     */
    public void selectItem(String key) {
        // Shows the key itself as the value; no item lookup is done.
        showValue(key);
    }

    public void showValue(Object value) {
        // A null value counts as empty text.
        String text = value == null ? "" : String.valueOf(value);
        // Title and value are joined with a space. For example, title "Account" with "U1" shows
        // "Account U1", with null shows "Account", and with no title shows "U1".
        m_button.setText(m_title == null || m_title.isEmpty() ? text : text.isEmpty() ? m_title : m_title + " " + text);
    }

    @Override
    public void setToolTipText(String text) {
        // The button covers the whole panel, so the tooltip must also be on the button for the
        // mouse to find it.
        super.setToolTipText(text);
        m_button.setToolTipText(text);
    }

    public PortfolioAccount getAccount() {
        return m_account;
    }

    public int getColumns() {
        return m_columns;
    }

    public JtsToolbar getToolbar() {
        return m_toolbar;
    }
}
