/*
 * Checks that a corner removed from a TabbedPanel and added back at index 0 still sits at the
 * right end of the tab row.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class TabbedPanelTest {

    @Test
    void aCornerAddedAgainIsPlacedAtTheRightOfTheTabRow() {
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Orders", new JLabel("Orders"));
        JButton corner = new JButton("+");
        TabbedPanel panel = new TabbedPanel(tabs, corner);

        panel.remove(corner);
        panel.add(corner, 0);
        panel.setSize(600, 300);
        panel.doLayout();

        int width = corner.getPreferredSize().width;
        // x is the panel width less the corner's width, e.g. a 40-pixel button sits at 560; y is
        // 8.
        assertEquals(new Rectangle(600 - width, 8, width, corner.getPreferredSize().height), corner.getBounds());
        assertEquals(new Rectangle(0, 0, 600, 300), tabs.getBounds());
    }
}
