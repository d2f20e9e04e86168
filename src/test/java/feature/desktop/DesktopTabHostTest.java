/*
 * Builds a workspace around a bare frame, opens two desktop tabs through the feature, and attaches
 * a window's content to the second tab's desktop. The assertions trace where the content ends up:
 * wrapped in a desktop frame that becomes the active frame, parented by the desktop pane, sized
 * from the content's bounds, and registered under both its name and its host title.
 */
package feature.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import feature.tabs.TabDesktop;

/** A window's content is hosted in a frame on a new desktop tab of the main window's workspace (needs a display). */
class DesktopTabHostTest {

    @Test
    void contentMovesIntoFrameOnNewDesktopTab() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // All Swing construction and checks run inside one invokeAndWait, so everything happens on
        // the event thread.
        SwingUtilities.invokeAndWait(() -> {
            Workspace workspace = new Workspace(new JFrame("main"));
            DesktopFeature feature = new DesktopFeature(workspace);
            feature.open();
            // The second open adds a second tab and selects its desktop, as the next assertions
            // show.
            DesktopTab tab = feature.open();
            assertEquals(2, workspace.getTabs().size());
            assertSame(tab.getDesktop(), workspace.getSelectedDesktop());
            assertTrue(tab.getDesktop().isTabVisible());

            DesktopContent content = new DesktopContent("Blotter") {
            };
            content.setName("Blotter|1");
            JLabel label = new JLabel("orders");
            content.getContentPane().add(label);
            // Only the width is checked below: the 300 from these bounds carries over to the
            // frame.
            content.setBounds(40, 40, 300, 200);
            TabDesktop desktop = tab.getDesktop();
            DesktopFrame frame = desktop.attach(content, "Blotter", "Blotter|1");

            assertSame(content, frame.getContent());
            assertSame(frame, desktop.getActiveFrame());
            assertSame(desktop.getDesktopPane(), frame.getParent());
            // The label added to the content's pane now sits inside the frame, so the pane's
            // contents moved with it.
            assertTrue(SwingUtilities.isDescendingFrom(label, frame));
            // The content itself is hidden once its contents are hosted in the frame.
            assertFalse(content.isVisible());
            assertEquals(300, frame.getWidth());
            assertSame(frame, workspace.getFrameRegistry().find("Blotter|1"));
            // The registry finds the same frame by the content's name and by the frame's host
            // title.
            assertSame(frame, workspace.getFrameRegistry().find(frame.getHostTitle()));
        });
    }
}
