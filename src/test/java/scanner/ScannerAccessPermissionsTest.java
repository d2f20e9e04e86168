package scanner.permission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import scanner.ScanParametersContext;

class ScannerAccessPermissionsTest {

	@Test
	void parsesLevelFeaturesAndSidsInAccessMode() {
		ScannerAccessPermissions p = ScannerAccessPermissions.parse("restricted;f=NEWS;S1;S2;s=S9", false, ScanParametersContext.All);

		assertEquals(ScannerAccessLevel.RESTRICTED, p.getAccessLevel());
		assertEquals("NEWS", p.getPrimaryFeature().getName());
		assertEquals(2, p.getPrimaryFeature().getSids().size());
		assertEquals("S9", p.joinSids());
		assertTrue(p.hasSids());
		assertEquals(3, p.getAllowedSids().size());
		assertTrue(p.buildMessageText(false, null).startsWith(":\n"));
	}

	@Test
	void fallsBackToDefaultOutsideAccessModeOrOnUnknownLevel() {
		assertEquals(ScannerAccessLevel.DEFAULT,
				ScannerAccessPermissions.parse("restricted;s=S9", false, ScanParametersContext.Default).getAccessLevel());
		ScannerAccessPermissions forced = ScannerAccessPermissions.parse("restricted;s=S9", true, ScanParametersContext.Default);
		assertEquals(ScannerAccessLevel.RESTRICTED, forced.getAccessLevel());
		ScannerAccessPermissions unknown = ScannerAccessPermissions.parse("bogus;s=S9", true, ScanParametersContext.All);
		assertEquals(ScannerAccessLevel.DEFAULT, unknown.getAccessLevel());
		assertFalse(unknown.hasSids());
		assertEquals(".", unknown.buildMessageText(false, null));
	}
}
