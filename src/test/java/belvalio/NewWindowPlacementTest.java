package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import trader.common.factory.ContentManager;

/** A window opened new takes its default place, a step down from the last; a saved one keeps its bounds (needs a display). */
class NewWindowPlacementTest {

    @Test
    void newWindowsCascadeAndSavedWindowKeepsItsPlace() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        ContentManager manager = new ContentManager();
        WindowConfiguration saved = new WindowConfiguration("Blotter", "saved");
        saved.setBounds(new Rectangle(120, 80, 400, 300));
        Window[] windows = new Window[3];
        SwingUtilities.invokeAndWait(() -> {
            windows[0] = manager.openWindow(new WindowConfiguration("Blotter", "first"));
            windows[1] = manager.openWindow(new WindowConfiguration("Blotter", "second"));
            windows[2] = manager.openWindow(saved);
        });
        try {
            Point first = windows[0].getLocation();
            Point second = windows[1].getLocation();
            assertEquals(new Point(first.x + 30, first.y + 30), second);
            assertEquals(new Rectangle(120, 80, 400, 300), windows[2].getBounds());
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : windows) {
                    window.dispose();
                }
            });
        }
    }
}
