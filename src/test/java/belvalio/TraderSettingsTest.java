/*
 * Tests TraderSettings.applySettings against the shared ClientSession and freshly loaded settings.
 * The first call creates the tool configurations with their chart flavors, and a second call keeps
 * the same objects and any edits made to them. The other test covers named copies of the activity
 * monitor configuration. Copies are looked up by exact name, and a name already taken or an empty
 * name is refused. Each test ends with destroy().
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import feature.activitymonitor.ActivityMonitorConfig;
import jclient.ClientSession;
import jhmds.settings.ChartFlavor;

class TraderSettingsTest {

    @Test
    void applySettingsCreatesTheToolConfigsAndKeepsThemOnTheNextCall(@TempDir Path dir) {
        ClientSession session = ClientSession.getInstance();
        Settings settings = Settings.load(dir.toFile());
        TraderSettings trader = new TraderSettings();
        trader.applySettings(session, settings);

        assertNotNull(trader.getScannerConfig());
        assertNotNull(trader.getOptionChainConfig());
        assertEquals(ChartFlavor.THUMBNAIL, trader.getThumbChartConfig().getFlavor());
        assertEquals(ChartFlavor.SCALE_TRADER, trader.getScaleChartConfig().getFlavor());
        // The scale-trader chart starts with its toolbar hidden, and the edit below shows that the
        // second applySettings does not reset it.
        assertFalse(trader.getScaleChartConfig().isShowToolbar());

        trader.getScaleChartConfig().setShowToolbar(true);
        Object chart = trader.getChartConfig();
        trader.applySettings(session, settings);
        // The second call hands back the very same chart configuration object rather than a new
        // one.
        assertSame(chart, trader.getChartConfig());
        assertTrue(trader.getScaleChartConfig().isShowToolbar());
        // The status bar keeps its starting value, so only the toolbar edit differs from the first
        // call's result.
        assertFalse(trader.getScaleChartConfig().isShowStatusBar());
        trader.destroy();
    }

    @Test
    void layoutLibraryMonitorsAreNamedCopiesOfTheMainMonitor(@TempDir Path dir) {
        ClientSession session = ClientSession.getInstance();
        TraderSettings trader = new TraderSettings();
        // Before applySettings there are no monitor copies at all.
        assertTrue(trader.getActivityMonitorConfigs().isEmpty());
        trader.applySettings(session, Settings.load(dir.toFile()));

        ActivityMonitorConfig copy = trader.injectActivityMonitorConfig("Desk");
        assertNotSame(trader.getActivityMonitorConfig(), copy);
        // The main monitor stays unnamed; only the copy carries the name.
        assertNull(trader.getActivityMonitorConfig().getName());
        assertSame(copy, trader.findActivityMonitorConfig("Desk"));
        // Lookup is case-sensitive, and injecting a name already in use or an empty name returns
        // null without adding a copy, which leaves the count at one.
        assertNull(trader.findActivityMonitorConfig("desk"));
        assertNull(trader.injectActivityMonitorConfig("Desk"));
        assertNull(trader.injectActivityMonitorConfig(""));
        assertEquals(1, trader.getActivityMonitorConfigs().size());
        trader.destroy();
    }
}
