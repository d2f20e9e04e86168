/*
 * Popup of four tab commands built on one ActionGroup. The actions are created with the menu and
 * the group, and then every action the group holds becomes a menu item in group order. Enabling is
 * redone at each show. The static run methods act on the panel's current selection, and each does
 * nothing when no tab is selected.
 */
package veldaren.plaf;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import trader.common.ActionGroup;
import trader.tab.TabPanel;

/**
 * The command menu of a tab panel: shows the selected tab again, renames it, moves it one place on
 * (the last to the front) and closes it when it is a desktop page. Its actions stand in one group, enabled while the panel has
 * tabs.
 */
public class CommandMenu extends JPopupMenu {
    private final TabPanel m_tabPanel;
    private final ActionGroup m_actions = new ActionGroup();

    public CommandMenu(TabPanel tabPanel) {
        m_tabPanel = tabPanel;
        new TabSelectionAction(this, "Show Tab", m_actions, tabPanel);
        new FirstCommandAction(this, "Rename Tab", m_actions);
        new SecondCommandAction(this, "Move Tab", m_actions);
        new ThirdCommandAction(this, "Close Tab", m_actions);
        for (Action action : m_actions.getActions()) {
            add(action);
        }
    }

    ActionGroup getActions() {
        return m_actions;
    }

    @Override
    public void show(java.awt.Component invoker, int x, int y) {
        // Enabled only when there is at least one tab. This is checked at every show, so tabs
        // added or removed since the last show count.
        m_actions.setEnabled(m_tabPanel.getTabCount() > 0);
        super.show(invoker, x, y);
    }

    static void runFirstCommand(CommandMenu menu) {
        int index = menu.m_tabPanel.getCurrentSelection();
        // With no selection the dialog is skipped; a cancelled dialog returns null and nothing is
        // renamed.
        String name = index < 0 ? null : JOptionPane.showInputDialog(menu.m_tabPanel, "Tab name", menu.m_tabPanel.getTitleAt(index));
        // Blank names are refused and names are trimmed, so "  Main " becomes "Main".
        if (name != null && !name.trim().isEmpty()) {
            menu.m_tabPanel.setTitleAt(index, name.trim());
            // A desktop page also gets the new name on its desktop's own tab, which keeps the two
            // names the same.
            if (menu.m_tabPanel.getComponentAt(index) instanceof feature.desktop.DesktopPane) {
                ((feature.desktop.DesktopPane) menu.m_tabPanel.getComponentAt(index)).getDesktop().getTabPanel().setTabName(name.trim());
            }
        }
    }

    static void runSecondCommand(CommandMenu menu) {
        int index = menu.m_tabPanel.getCurrentSelection();
        if (index >= 0) {
            // Moves the tab one place on, wrapping round: with 3 tabs, index 0 goes to 1 and index
            // 2 goes to 0. With a single tab, it moves onto itself.
            menu.m_tabPanel.moveTab(index, (index + 1) % menu.m_tabPanel.getTabCount());
        }
    }

    static void runThirdCommand(CommandMenu menu) {
        int index = menu.m_tabPanel.getCurrentSelection();
        // Only a desktop page can be closed; other tabs stay.
        if (index >= 0 && menu.m_tabPanel.getComponentAt(index) instanceof feature.desktop.DesktopPane) {
            // The desktop tab is read before removal, since afterwards the index no longer points
            // at this page.
            feature.desktop.DesktopTab tab = ((feature.desktop.DesktopPane) menu.m_tabPanel.getComponentAt(index)).getDesktop().getTabPanel();
            menu.m_tabPanel.removeTabAt(index);
            // The page is removed from the panel first, then from its workspace.
            tab.getWorkspace().removeTab(tab);
        }
    }
}
