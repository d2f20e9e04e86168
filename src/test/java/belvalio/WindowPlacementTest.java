/*
 * Opens four windows through one ContentManager on the event thread. Their positions are checked
 * against the usable bounds of the screen found for a small rectangle at the origin.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import trader.common.factory.ContentManager;
import trader.workspace.predefined.ScreenFitter;

/**
 * Windows opened new cascade from their default place; a saved window keeps its
 * bounds, and one saved off the screen comes back onto it (needs a display).
 */
class WindowPlacementTest {

    @Test
    void newWindowsCascadeAndSavedWindowsKeepTheirPlaceOnTheScreen() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // These are the usable bounds of the screen under the top-left corner, and the expected
        // positions below are offsets from them.
        Rectangle screen = ScreenFitter.getInstance().findScreen(new Rectangle(0, 0, 10, 10)).getUsableBounds();
        ContentManager manager = new ContentManager();
        WindowConfiguration saved = new WindowConfiguration("Blotter", "saved");
        saved.setBounds(new Rectangle(screen.x + 120, screen.y + 80, 400, 300));
        WindowConfiguration offScreen = new WindowConfiguration("Blotter", "gone");
        // Starting 500 pixels past the right edge, this window is wholly off the screen.
        offScreen.setBounds(new Rectangle(screen.x + screen.width + 500, screen.y + 40, 400, 300));
        Window[] windows = new Window[4];
        SwingUtilities.invokeAndWait(() -> {
            windows[0] = manager.openWindow(new WindowConfiguration("Blotter", "first"));
            windows[1] = manager.openWindow(new WindowConfiguration("Blotter", "second"));
            windows[2] = manager.openWindow(saved);
            windows[3] = manager.openWindow(offScreen);
        });
        try {
            // a step of the cascade apart, whatever other windows are showing
            Point first = windows[0].getLocation();
            Point second = windows[1].getLocation();
            assertNotEquals(first, second);
            // Equal x and y offsets in a multiple of 30 mean the second window lies a whole number
            // of cascade steps diagonally from the first.
            assertEquals(second.x - first.x, second.y - first.y);
            assertEquals(0, (second.x - first.x) % 30);
            assertEquals(saved.getBounds(), windows[2].getBounds());
            // The off-screen window moves to the screen's left edge but keeps its y offset of 40
            // and its 400 by 300 size.
            assertEquals(new Rectangle(screen.x, screen.y + 40, 400, 300), windows[3].getBounds());
        } finally {
            // The windows are disposed on the event thread, where they were created.
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : windows) {
                    window.dispose();
                }
            });
        }
    }
}
