package veldaren.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import feature.bulletin.BulletinEvent;
import trader.tab.TabPanel;

class CommandMenuTest {

    @Test
    void commandsMoveBetweenAndCloseTabs() {
        TabPanel tabs = new TabPanel();
        tabs.addTab("A", new JPanel());
        tabs.addTab("B", new JPanel());
        tabs.addTab("C", new JPanel());
        CommandMenu menu = new CommandMenu(tabs);
        Action[] actions = menu.getActions().getActions().toArray(new Action[0]);
        ActionEvent event = new ActionEvent(menu, ActionEvent.ACTION_PERFORMED, "");

        actions[1].actionPerformed(event);
        assertEquals(2, tabs.getSelectedIndex());
        actions[2].actionPerformed(event);
        assertEquals(0, tabs.getSelectedIndex());
        actions[0].actionPerformed(event);
        assertEquals(0, tabs.getSelectedIndex());
        actions[3].actionPerformed(event);
        assertEquals(2, tabs.getTabCount());
        assertEquals("B", tabs.getTitleAt(tabs.getSelectedIndex()));
    }

    @Test
    void bulletinEventRefreshesHost() {
        BulletinHost host = new BulletinHost();
        host.setText("Bulletins: 1");
        new BulletinDismissListener(host).onBulletinEvent(new BulletinEvent(BulletinEvent.READ, "read"));
        assertNull(host.getText());
        assertFalse(host.isVisible());
    }
}
