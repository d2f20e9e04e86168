/*
 * Checks that ScannerConfig.init builds its column, deleted-column and column-position settings on
 * the first call. A second init with fresh Settings must keep the very same objects, so anything
 * holding the earlier references still sees the live settings.
 */
package scanner;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import jclient.ClientSession;

import jtable.layout.ScannerColumnSettings;

class ScannerConfigTest {

	@Test
	void initCreatesColumnSettingsOnceAndKeepsThemOnReinit() {
		ScannerConfig config = new ScannerConfig();
		config.init(ClientSession.getInstance(), new belvalio.Settings());
		ScannerColumnSettings columns = config.getColumnSettings();
		ScannerColumnSettings deleted = config.getDeletedSettings();
		assertNotNull(columns);
		assertNotNull(deleted);
		jtable.layout.ScannerColumnPosition positions = config.getColumnPositionSettings();
		assertNotNull(positions);

		// A new Settings instance must not cause the settings objects to be replaced.
		config.init(ClientSession.getInstance(), new belvalio.Settings());
		assertSame(columns, config.getColumnSettings());
		assertSame(deleted, config.getDeletedSettings());
		assertSame(positions, config.getColumnPositionSettings());
	}
}
