package veldaren.plaf;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import trader.common.ActionGroup;
import trader.tab.TabPanel;

/**
 * The command menu of a tab panel: shows the selected tab again, goes to the tab before or after
 * it, and closes it. Its actions stand in one group, enabled while the panel has tabs.
 */
class CommandMenu extends JPopupMenu {
    private final TabPanel m_tabPanel;
    private final ActionGroup m_actions = new ActionGroup();

    CommandMenu(TabPanel tabPanel) {
        m_tabPanel = tabPanel;
        new TabSelectionAction(this, "Show Tab", m_actions, tabPanel);
        new FirstCommandAction(this, "Previous Tab", m_actions);
        new SecondCommandAction(this, "Next Tab", m_actions);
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
        m_actions.setEnabled(m_tabPanel.getTabCount() > 0);
        super.show(invoker, x, y);
    }

    static void runFirstCommand(CommandMenu menu) {
        menu.step(-1);
    }

    static void runSecondCommand(CommandMenu menu) {
        menu.step(1);
    }

    static void runThirdCommand(CommandMenu menu) {
        int index = menu.m_tabPanel.getCurrentSelection();
        if (index >= 0) {
            menu.m_tabPanel.removeTabAt(index);
        }
    }

    private void step(int delta) {
        int count = m_tabPanel.getTabCount();
        if (count > 0) {
            m_tabPanel.applySelection((m_tabPanel.getCurrentSelection() + delta + count) % count);
        }
    }
}
