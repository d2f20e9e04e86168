/*
 * Builds a live TV tab for a channel whose media file does not exist. It checks that the player
 * ends up showing its error component, and that the tab's closed-captions switch updates both the
 * content and the running player. Player setup runs on the event thread, while the test polls from
 * its own thread until the error appears or ten seconds pass.
 */
package feature.livetv;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import feature.livetv.fx.LiveTVPlayerFactory;

class LiveTVTabableTest {

    /**
     * Depth-first search for the first button labelled with the given text, or null when there is
     * none.
     */
    static javax.swing.AbstractButton find(java.awt.Container container, String text) {
        for (java.awt.Component c : container.getComponents()) {
            javax.swing.AbstractButton found = c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText())
                    ? (javax.swing.AbstractButton) c : c instanceof java.awt.Container ? find((java.awt.Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void channelWithoutItsMediaFileShowsTheConnectionErrorAndItsSwitchesReachThePlayer() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the player needs a display");
        LiveTVContent content = new LiveTVContent();
        content.setMediaFile("/nonexistent/livetv-clip.mp4");
        LiveTVTabable[] tab = new LiveTVTabable[1];
        SwingUtilities.invokeAndWait(() -> {
            tab[0] = new LiveTVTabable(content, new LiveTVPlayerFactory());
            tab[0].getPlayer().setObserving(true);
        });
        long end = System.currentTimeMillis() + 10000;
        // Polls every 100 ms for up to 10000 ms; the empty invokeAndWait lets queued event-thread
        // work run before the next check.
        while (tab[0].getPlayer().getErrorComponent() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertNotNull(tab[0].getPlayer().getErrorComponent());

        // the tab's switch turns the captions on in the content and in the running player
        feature.livetv.fx.LiveTVFXPlayer player = (feature.livetv.fx.LiveTVFXPlayer) tab[0].getPlayer();
        assertFalse(player.isClosedCaptionsEnabled());
        SwingUtilities.invokeAndWait(() -> find(tab[0], "Closed Captions").doClick());
        assertTrue(content.isClosedCaptions());
        assertTrue(player.isClosedCaptionsEnabled());
        // Destroying the tab on the event thread releases the player before the test ends.
        SwingUtilities.invokeAndWait(tab[0]::destroy);
    }
}
