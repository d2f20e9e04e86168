/*
 * Base for a tool page shown as a tab: a BorderLayout panel with a title, a list of actions that
 * TabbedFrame shows in the tab's popup menu, and a selection taken from the focused component or
 * from the first table inside the page.
 */
package trader.tab;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import pelbetec.selection.SelectionSource;

public abstract class TabPage extends JPanel implements TabComponent, TabItem
{
    public static final String PORTFOLIO = "Portfolio";

    private final List<Action> m_actions = new ArrayList<>();

    protected TabPage()
    {
        super(new BorderLayout());
    }

    @Override
    public abstract String getTitle();

    /** The selection of the page: that of its focused component, else of its first table; null without one. */
    public SelectionSource getSelectionProvider()
    {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // A focus owner outside this page, for example in another window, is ignored, so the page
        // reports only its own components.
        Component source = focused != null && SwingUtilities.isDescendingFrom(focused, this) ? focused : firstTable(this);
        return source == null ? null : SelectionSource.of(source);
    }

    /** Adds an action of the page, its flag's icon shown beside its name; an action is listed once. */
    public void addAction(trader.action.TabAction action, trader.common.CommonFlag flag)
    {
        if (flag != null && action.getValue(Action.SMALL_ICON) == null) {
            // An icon the action already carries wins; the flag's icon only fills an empty slot.
            action.putValue(Action.SMALL_ICON, flag.getIcon());
        }
        // Duplicates are judged by equals, so adding the same action twice keeps one entry.
        if (!m_actions.contains(action)) {
            m_actions.add(action);
        }
    }

    public List<Action> getActions()
    {
        // Returns the page's own list, not a copy.
        return m_actions;
    }

    private static JTable firstTable(Container container)
    {
        for (Component c : container.getComponents()) {
            // JTable is tested before Container because a table is itself a Container; the search
            // goes depth first in component order.
            JTable table = c instanceof JTable ? (JTable) c : c instanceof Container ? firstTable((Container) c) : null;
            if (table != null) {
                return table;
            }
        }
        return null;
    }
}
