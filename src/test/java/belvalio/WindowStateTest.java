/*
 * First calls the static WindowConfiguration.fitBoundsToScreen with bounds near and outside the
 * usable screen area and checks where they end up. Then, when a display is present, it applies
 * saved geometry to a live TabbedFrame and captures it back into another configuration.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import trader.tab.TabbedFrame;
import trader.workspace.predefined.ScreenFitter;

/** Saved window geometry brought back onto the screen, applied to a live window and read back from it. */
class WindowStateTest {

    /**
     * This is the usable area of the screen that ScreenFitter picks for the given bounds.
     */
    private static Rectangle screen(Rectangle bounds) {
        return ScreenFitter.getInstance().findScreen(bounds).getUsableBounds();
    }

    @Test
    void boundsOffTheScreenComeBackOnItAndATooLargeMovedWindowShrinks() {
        Rectangle screen = screen(new Rectangle(0, 0, 10, 10));
        int right = screen.x + screen.width;
        int bottom = screen.y + screen.height;

        Rectangle offRight = WindowConfiguration.fitBoundsToScreen(right + 500, screen.y + 10, 200, 100);
        // A window starting 500 pixels right of the screen moves to the left edge and keeps its y
        // and its size.
        assertEquals(new Rectangle(screen.x, screen.y + 10, 200, 100), offRight);

        Rectangle offBelowAndWide = WindowConfiguration.fitBoundsToScreen(screen.x, bottom + 20, screen.width * 2, 100);
        // A window below the bottom and twice the screen width goes to the top-left corner, and
        // its width drops to three quarters of the screen width, so a 1920-wide screen gives 1440.
        assertEquals(new Rectangle(screen.x, screen.y, screen.width * 3 / 4, 100), offBelowAndWide);

        // 30 pixels still on the screen: the window stays where it is, larger than the screen or not
        Rectangle mostlyOff = new Rectangle(right - 30, bottom - 30, screen.width * 2, 200);
        assertEquals(mostlyOff, WindowConfiguration.fitBoundsToScreen(mostlyOff.x, mostlyOff.y, mostlyOff.width, mostlyOff.height));
    }

    @Test
    void savedGeometryAppliedToALiveWindowIsReadBackAndASmallSizeIsRaisedToTheMinimum() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Rectangle screen = screen(new Rectangle(0, 0, 10, 10));
        WindowConfiguration saved = new WindowConfiguration("Blotter", "1");
        saved.setBounds(new Rectangle(screen.x + 20, screen.y + 30, 300, 200));
        WindowConfiguration tiny = new WindowConfiguration("Blotter", "2");
        tiny.setBounds(new Rectangle(screen.x + 20, screen.y + 30, 100, 50));
        WindowConfiguration readBack = new WindowConfiguration("Blotter", "3");
        Rectangle[] result = new Rectangle[2];
        SwingUtilities.invokeAndWait(() -> {
            TabbedFrame window = new TabbedFrame("Blotter");
            window.setMinimumSize(new Dimension(250, 150));
            saved.applyWindowState(window);
            // The capture runs right after the first apply and before tiny is applied, so readBack
            // holds the saved bounds.
            readBack.captureWindowState(window);
            tiny.applyWindowState(window);
            result[0] = readBack.getBounds();
            result[1] = window.getBounds();
            window.dispose();
        });
        assertEquals(saved.getBounds(), result[0]);
        // The 100 by 50 size is below the frame's 250 by 150 minimum, so the window keeps the
        // saved position but takes the minimum size.
        assertEquals(new Rectangle(screen.x + 20, screen.y + 30, 250, 150), result[1]);
    }
}
