/*
 * Loads settings from an empty temporary folder, changes three flags, and saves. It then loads a
 * fresh Settings from the same folder to check that the settings file exists and the flags were
 * kept.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsFileTest {

    @Test
    void settingsSavedInTheFolderAreReadBackAtTheNextLogin(@TempDir Path dir) throws Exception {
        Settings first = Settings.load(dir.toFile());
        // A folder with no settings file yet counts as a new user, and the test turns that flag
        // off.
        assertTrue(first.upgradeHistory().isNewUser());

        first.upgradeHistory().setNewUser(false);
        first.upgradeHistory().setLayoutReset(true);
        first.accountSettings().setHasSeenPartitionIntroSidecar(true);
        first.save();
        assertTrue(new File(dir.toFile(), Settings.FILE_NAME).isFile());

        Settings next = Settings.load(dir.toFile());
        assertFalse(next.upgradeHistory().isNewUser());
        assertTrue(next.upgradeHistory().isLayoutReset());
        assertTrue(next.accountSettings().getHasSeenPartitionIntroSidecar());
    }
}
