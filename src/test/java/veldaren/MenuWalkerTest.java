/*
 * Checks that MenuWalker visits every menu and menu item under a menu bar, nested menus included,
 * from last to first at each level.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class MenuWalkerTest {

    @Test
    void everyMenuAndItemBelowTheBarIsVisitedLastToFirst() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(new JMenuItem("Open"));
        file.addSeparator();
        JMenu recent = new JMenu("Recent");
        recent.add(new JMenuItem("Layout 1"));
        file.add(recent);
        file.add(new JMenuItem("Exit"));
        bar.add(file);
        bar.add(new JMenu("Help"));

        List<String> visited = new ArrayList<>();
        MenuWalker.forEachMenuItem(bar, item -> visited.add(item.getText()));

        // Worked: Help comes before File, then File's entries run from last to first, with
        // Recent's item right after Recent. The separator is not reported.
        assertEquals(List.of("Help", "File", "Exit", "Recent", "Layout 1", "Open"), visited);
    }
}
