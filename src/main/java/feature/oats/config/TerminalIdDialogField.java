/*
 * Dialog field for terminal ids. Each getValues call reads the list from the current session's
 * OatsConfig, which stays null until OatsConfig.init creates it.
 */
package feature.oats.config;

import jclient.ClientSession;

import jutils.ArString;

import feature.oats.dialog.DialogField;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

final class TerminalIdDialogField implements DialogField {

	@Override
	public ArString getValues() {
		return OatsConfig.terminalIdOf(ClientSession.getInstance().getOatsConfig());
	}

	@Override
	public ColumnTag getTag() {
		return TagConstants.TERMINAL_ID;
	}

}
