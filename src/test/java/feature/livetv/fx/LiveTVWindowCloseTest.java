/*
 * Checks that closing a live TV window ends its player, and that opening the channel again builds
 * a new player manager holding only the new player. The open helper builds a tabbed frame on the
 * event thread, adds the content's components to it, and returns the player that the content's tab
 * then holds.
 */
package feature.livetv.fx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import feature.livetv.LiveTVContent;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import trader.tab.TabbedFrame;

class LiveTVWindowCloseTest {

    private static LiveTVFXPlayer open(LiveTVContent content, TabbedFrame[] frame) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new TabbedFrame("LiveTV");
            content.addComponents(0, frame[0]);
            frame[0].pack();
        });
        // Read after invokeAndWait returns, so the tab and its player already exist.
        return (LiveTVFXPlayer) content.getTabable().getPlayer();
    }

    @Test
    void closingTheWindowEndsItsPlayerAndTheReopenedWindowStartsTheChannelAnew() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the player needs a display");
        LiveTVContent content = new LiveTVContent();
        content.setMediaFile("/nonexistent/livetv-close.mp4");
        TabbedFrame[] frame = new TabbedFrame[1];
        LiveTVFXPlayer first = open(content, frame);
        SwingUtilities.invokeAndWait(frame[0]::dispose);
        // the window-closed event follows the dispose on the event queue
        jclient.MainWindowToolsTest.await(first::isDestroyed);
        // An extra empty round trip lets any remaining close handling finish before the window is
        // reopened.
        SwingUtilities.invokeAndWait(() -> { });

        LiveTVFXPlayer second = open(content, frame);
        assertNotSame(LiveTVFXPlayer.getManager(first), LiveTVFXPlayer.getManager(second), "the channel's media and captions are read again");
        // The new manager holds exactly the new player and none of the destroyed one.
        assertArrayEquals(new LiveTVFXPlayer[] {second}, LiveTVFXPlayer.getManager(second).getPlayers());
        SwingUtilities.invokeAndWait(frame[0]::dispose);
    }
}
