package feature.livetv;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import feature.livetv.fx.LiveTVPlayerFactory;

class LiveTVTabableTest {

    @Test
    void channelWithoutItsMediaFileShowsTheConnectionError() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the player needs a display");
        LiveTVContent content = new LiveTVContent();
        content.setMediaFile("/nonexistent/livetv-clip.mp4");
        LiveTVTabable[] tab = new LiveTVTabable[1];
        SwingUtilities.invokeAndWait(() -> {
            tab[0] = new LiveTVTabable(content, new LiveTVPlayerFactory());
            tab[0].getPlayer().setObserving(true);
        });
        long end = System.currentTimeMillis() + 10000;
        while (tab[0].getPlayer().getErrorComponent() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertNotNull(tab[0].getPlayer().getErrorComponent());
        SwingUtilities.invokeAndWait(tab[0]::destroy);
    }
}
