package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import trader.common.factory.ContentManager;

/** A new window without a saved place goes to the system's default place; a saved one keeps its bounds. */
class NewWindowPlacementTest {

    @Test
    void windowWithoutSavedBoundsTakesTheDefaultPlace() throws Exception {
        ContentManager manager = new ContentManager();
        WindowConfiguration fresh = new WindowConfiguration("Blotter", "1");
        WindowConfiguration saved = new WindowConfiguration("Blotter", "2");
        saved.setBounds(new Rectangle(120, 80, 640, 480));
        Window[] windows = new Window[2];
        SwingUtilities.invokeAndWait(() -> {
            windows[0] = manager.getFactory(fresh).createWindow(fresh);
            windows[1] = manager.getFactory(saved).createWindow(saved);
        });
        try {
            assertTrue(windows[0].isLocationByPlatform());
            assertEquals(800, windows[0].getWidth());
            assertFalse(windows[1].isLocationByPlatform());
            assertEquals(new Rectangle(120, 80, 640, 480), windows[1].getBounds());
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                windows[0].dispose();
                windows[1].dispose();
            });
        }
    }
}
