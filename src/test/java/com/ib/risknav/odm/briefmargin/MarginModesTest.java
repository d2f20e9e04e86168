package com.ib.risknav.odm.briefmargin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.ib.odm.CompleteOdmRequest;

import app.IaAdapter;
import calvarel.Directory;
import jclient.ClientSession;

class MarginModesTest {

	/**
	 * Reply with text before the XML. It holds two modes with value 3, one mode with a non-numeric
	 * value and one IbMarginMode.
	 */
	private static final String REPLY = "HTTP envelope <MarginModes>"
			+ "<MarginMode name=\"reg T\" value=\"3\">Reg T</MarginMode>"
			+ "<MarginMode name=\"Portfolio\" value=\"2\">Portfolio margin</MarginMode>"
			+ "<IbMarginMode name=\"House\" value=\"5\">House</IbMarginMode>"
			+ "<MarginMode name=\"Broken\" value=\"x\"/>"
			+ "<MarginMode name=\"Reg T 2\" value=\"3\">again</MarginMode>"
			+ "</MarginModes>";

	private static List<String> names(MarginModes modes) {
		return modes.getModes().stream().map(MarginModes.MarginMode::getName).collect(Collectors.toList());
	}

	@Test
	void theReplyListsTheDefaultFirstThenTheModesByName() {
		// The IA adapter is started on the client session only when the Directory does not already
		// hold one.
		if (Directory.getInstance().getIaAdapter() == null) {
			IaAdapter.start(ClientSession.getInstance());
		}
		CompleteOdmRequest request = MarginModes.createRequest("DU100001");
		// The query ends with the command, the request id and the account, separated by carets.
		assertTrue(request.getQuery().endsWith("cmd=MarginModes^reqid=" + request.getId() + "^acct=DU100001"));

		MarginModes modes = MarginModes.success(request, REPLY, false);
		assertFalse(modes.isError());
		assertEquals(request.getId(), modes.getRequestId());
		// Reg T 2 replaces Reg T, since both have value 3, and Broken is skipped. The rest follow
		// DEFAULT_MODE sorted by name, so Portfolio comes before Reg T 2.
		assertEquals(List.of(MarginModes.DEFAULT_MODE.getName(), "Portfolio", "Reg T 2"), names(modes),
				"a later mode of the same value replaces the earlier; a bad value is left out");
		assertEquals("again", modes.valueOf(3).getDescription());
		// A value no mode has, here 9, falls back to DEFAULT_MODE.
		assertSame(MarginModes.DEFAULT_MODE, modes.valueOf(9));

		// With house modes asked for, House joins the sorted names between the default and
		// Portfolio.
		assertEquals(List.of(MarginModes.DEFAULT_MODE.getName(), "House", "Portfolio", "Reg T 2"),
				names(MarginModes.success(request, REPLY, true)), "house modes only when asked for");
		// An empty MarginModes element yields no modes at all, not even the default.
		assertTrue(MarginModes.success(request, "<MarginModes/>", false).getModes().isEmpty());

		// A reply without a MarginModes element is flagged as an error whose text is content not
		// found.
		MarginModes failed = MarginModes.success(request, "<html>busy</html>", false);
		assertTrue(failed.isError());
		assertEquals("content not found", failed.toString());
	}
}
