/*
 * Lays out NewTabbedPane subclasses with different widths and tab counts to check tab-run
 * wrapping. A single run is stretched across the pane, many tabs wrap into several runs that all
 * stay within the pane's width, and a first tab wider than the pane does not leave an empty run in
 * front of it.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TabRunLayoutTest {

    /**
     * Every pane here answers false to isAddNewTabAllowed, so the runs hold only the tabs added in
     * the test.
     */
    static class Pane extends NewTabbedPane {
        @Override
        protected boolean isAddNewTabAllowed() {
            return false;
        }
    }

    @Test
    void wrappedTabsFitThePaneInRunsAndAFewTabsStretchAcrossIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Pane few = new Pane();
            few.addTab("Orders", new JLabel());
            few.addTab("Trades", new JLabel());
            few.setSize(400, 200);
            few.doLayout();
            assertEquals(1, few.getTabRunCount());
            Rectangle last = few.getBoundsAt(1);
            // Two short titles would end well before 300 of the 400 pixels unless the run were
            // stretched.
            assertTrue(last.x + last.width > 300, "the single run is stretched: " + last);

            Pane many = new Pane();
            for (int i = 0; i < 12; i++) {
                many.addTab("Page number " + i, new JLabel());
            }
            many.setSize(400, 300);
            many.doLayout();
            // Twelve titles of this length cannot share one 400-pixel row.
            assertTrue(many.getTabRunCount() > 1);
            for (int i = 0; i < many.getTabCount(); i++) {
                Rectangle tab = many.getBoundsAt(i);
                assertTrue(tab.x >= 0 && tab.x + tab.width <= 400, "tab " + i + " inside the pane: " + tab);
            }

            Pane narrow = new Pane();
            narrow.addTab("A page title far wider than the pane", new JLabel());
            narrow.addTab("Trades", new JLabel());
            narrow.setSize(150, 200);
            narrow.doLayout();
            // The oversized tab gets a run of its own and "Trades" the next one, which makes two
            // runs, not three.
            assertEquals(2, narrow.getTabRunCount(), "a first tab wider than the pane opens no empty run");
            assertTrue(narrow.getBoundsAt(1).width > 0, "the second tab keeps its width: " + narrow.getBoundsAt(1));
        });
    }
}
