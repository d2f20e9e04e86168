/*
 * Covers how ScannerAccessPermissions reads a semicolon-separated permission string. It holds a
 * level first, f= for the primary feature, bare entries as that feature's sids, and s= for further
 * sids. The level counts only in the All context or when the boolean argument forces it;
 * otherwise, or for an unknown level word, DEFAULT is used. The restriction message follows the
 * feature state held in the client session. There is none without a state or under CAN_USE, and
 * under CAN_SEE a message ends in a subscription hint or the subscribe finish text.
 */
package scanner.permission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import jclient.ClientSession;

import jfix.AllowedFeatureState$FinishType;
import jfix.AllowedFeatureStateEnum;
import jfix.FeatureState;


import scanner.ScanParametersContext;

import trader.common.tag.TagConstants;

class ScannerAccessPermissionsTest {

	@Test
	void parsesLevelFeaturesAndSidsInAccessMode() {
		// S1 and S2 follow f=NEWS, so they become its two sids. s=S9 is the only sid joinSids
		// returns, and the allowed set holds all three.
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
		// In the Default context without forcing, the parsed level is ignored.
		assertEquals(ScannerAccessLevel.DEFAULT,
				ScannerAccessPermissions.parse("restricted;s=S9", false, ScanParametersContext.Default).getAccessLevel());
		ScannerAccessPermissions forced = ScannerAccessPermissions.parse("restricted;s=S9", true, ScanParametersContext.Default);
		assertEquals(ScannerAccessLevel.RESTRICTED, forced.getAccessLevel());
		// An unknown level word falls back to DEFAULT even when forced. The test also expects no
		// sids to be kept, leaving the message text as just a period.
		ScannerAccessPermissions unknown = ScannerAccessPermissions.parse("bogus;s=S9", true, ScanParametersContext.All);
		assertEquals(ScannerAccessLevel.DEFAULT, unknown.getAccessLevel());
		assertFalse(unknown.hasSids());
		assertEquals(".", unknown.buildMessageText(false, null));
	}

	@Test
	void restrictionMessageFollowsThePrimaryFeaturesState() {
		ScannerAccessPermissions p = ScannerAccessPermissions.parse("restricted;f=SCANFEAT;S1", false, ScanParametersContext.All);
		// No state for SCANFEAT is known in the session yet, so no message is built.
		assertNull(p.buildRestrictionMessage("Filter", null));

		ClientSession.getInstance().getFeatureStates().put(new FeatureState(AllowedFeatureStateEnum.CAN_SEE, "SCANFEAT", Set.of("S1")));
		String limited = p.buildRestrictionMessage("Filter", null);
		// a privileged account (a trading account of a live session) gets no subscription hint
		boolean privileged = ClientSession.getInstance().getUserRights().isPrivileged();
		assertTrue(limited.endsWith("\n\n" + (privileged ? "" : TagConstants.SUBSCRIPTION_HINT.getText())), limited);

		// The test expects this state for the same feature to take over from the previous one,
		// adding the SUBSCRIBE finish type.
		ClientSession.getInstance().getFeatureStates().put(new FeatureState(AllowedFeatureStateEnum.CAN_SEE, "SCANFEAT", Set.of("S1"),
				AllowedFeatureState$FinishType.SUBSCRIBE));
		assertTrue(p.buildRestrictionMessage("Filter", null).endsWith(TagConstants.FINISH_SUBSCRIBE_TEXT.getText()));

		// CAN_USE lifts the restriction, so again no message is built.
		ClientSession.getInstance().getFeatureStates().put(new FeatureState(AllowedFeatureStateEnum.CAN_USE, "SCANFEAT", Set.of("S1")));
		assertNull(p.buildRestrictionMessage("Filter", null));
	}
}
