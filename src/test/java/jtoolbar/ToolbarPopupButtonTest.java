/*
 * Checks the button-like popup menu that ViewUtils builds from a map of keys to menu items. The
 * button shows the key of the selected radio item and uses the given title as its tooltip.
 * Pressing the button shows the items, and choosing another item changes the shown key. All of it
 * runs on the event thread in a visible frame, so the test is skipped without a display.
 */
package jtoolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.gui.ViewUtils;

class ToolbarPopupButtonTest {

    @Test
    void aPressOpensTheItemsAndTheChosenItemBecomesTheShownValue() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the popup needs a display");
        // Swing components are created and clicked on the event thread, and invokeAndWait rethrows
        // a failed assertion to the test.
        SwingUtilities.invokeAndWait(() -> {
            JRadioButtonMenuItem day = new JRadioButtonMenuItem("1 day", true);
            JRadioButtonMenuItem week = new JRadioButtonMenuItem("1 week");
            ButtonGroup group = new ButtonGroup();
            group.add(day);
            group.add(week);
            // The keys are the short texts the button shows, while the radio items keep their own
            // labels; the ButtonGroup keeps one item selected.
            Map<String, JMenuItem> items = new LinkedHashMap<>();
            items.put("1D", day);
            items.put("1W", week);
            // as the risk tools build their period choice
            ToolbarPopupButton button = new ViewUtils().createButtonLikePopupMenu("Period", items);
            // "1D" is shown because day was created selected.
            assertEquals("1D", button.getButton().getText());
            assertEquals("Period", button.getButton().getToolTipText());

            JFrame frame = new JFrame();
            frame.add(button);
            frame.pack();
            // The frame must be showing for the popup to open and for week.isShowing() to become
            // true.
            frame.setVisible(true);
            try {
                button.getButton().doClick();
                assertTrue(week.isShowing());
                week.doClick();
                assertEquals("1W", button.getButton().getText());
            } finally {
                // Disposed in finally, so a failed assertion does not leave the frame open.
                frame.dispose();
            }
        });
    }
}
