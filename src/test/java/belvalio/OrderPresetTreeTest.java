/*
 * Inserts a preset under the root of the order-defaults tree and saves the settings. It loads them
 * again from the same folder and looks the preset up with two lookup strategies.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrderPresetTreeTest {

    @Test
    void presetsSavedWithTheSettingsAreFoundAgainByName(@TempDir Path dir) throws Exception {
        Settings settings = Settings.load(dir.toFile());
        OrderDefaultLink root = settings.orderDefaults().rootLink();
        OrderDefault preset = new OrderDefault("STK", "Preset A", "user", null);
        root.insert(new OrderDefaultLink(preset, root), 0);
        settings.save();

        OrderDefaultSet restored = Settings.load(dir.toFile()).getOrderDefaults();
        // This is a new key object, not the saved instance, so any match has to come from its
        // field values.
        OrderDefault key = new OrderDefault("STK", "Preset A", "user", null);

        OrderDefaultLink found = restored.findLink(key, OrderDefaultSet.LookupStrategy.BY_NAME);
        assertNotNull(found);
        assertEquals("Preset A", found.getOrderDefault().getName());
        // STRICT finds nothing for this key after the reload while BY_NAME does, and BY_NAME still
        // fails when the first constructor argument differs, as the OPT key shows.
        assertNull(restored.findLink(key, OrderDefaultSet.LookupStrategy.STRICT));
        assertNull(restored.findLink(new OrderDefault("OPT", "Preset A", "user", null), OrderDefaultSet.LookupStrategy.BY_NAME));
    }
}
