/*
 * Checks that TabbedFrame turns both BasketPage pages and plain Swing components into tabs. It
 * also checks that FIRST placement is honoured, that component tabs get titles, and which tab is
 * current and which page is active. The test needs a display.
 */
package trader.tab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.GraphicsEnvironment;

import javax.swing.JLabel;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jbasket.BasketPage;

class TabbedFrameTest {
    /**
     * Minimal page that reports no open orders; the other two constructor arguments are fixed at 0
     * and null.
     */
    static class Page extends BasketPage {
        Page(String title) {
            super(title, 0, null);
        }

        @Override
        public boolean hasOpenOrders() {
            return false;
        }
    }

    @Test
    void pagesAndComponentsBecomeTabs() {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        TabbedFrame frame = new TabbedFrame("Main");
        try {
            Page orders = new Page("Orders");
            frame.addPage(orders, TabPosition.DEFAULT);
            Page first = new Page("First");
            frame.addPage(first, TabPosition.FIRST);
            JLabel scanner = new JLabel("scan");
            scanner.setName("Scanner");
            frame.addComponent(scanner, TabPlacement.DEFAULT);

            assertEquals(3, frame.getTabCount());
            // FIRST puts the later page at index 0, so the tabs run First, Orders, Scanner.
            assertEquals("First", frame.getTabComponent().getTitleAt(0));
            assertEquals("Scanner", frame.getCurrentTab().getTitle());
            // The current tab holds a component, not a page, so there is no active page.
            assertNull(frame.activePage());

            frame.addComponent(new JLabel("ladder"), TabPlacement.DEFAULT);
            // A component with no name falls back to the frame's own title.
            assertEquals("Main", frame.getCurrentTab().getTitle());
            frame.closeTab(frame.getCurrentTab());

            // Index 1 is Orders under the order above, so it becomes the active page.
            frame.selectTab(1);
            assertSame(orders, frame.activePage());
            frame.closeTab(frame.getCurrentTab());
            assertEquals(2, frame.getTabCount());
        } finally {
            frame.dispose();
        }
    }
}
