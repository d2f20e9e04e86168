/*
 * Supplies the original department id choices for an OATS dialog field, labelled by the
 * ORIG_DEPARTMENT_ID tag.
 */
package feature.oats.config;

import jclient.ClientSession;

import jutils.ArString;

import feature.oats.dialog.DialogField;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

/**
 * Dialog field offering the original department id values held by the session's OATS configuration.
 */
final class OrigDepartmentIdDialogField implements DialogField {

	@Override
	public ArString getValues() {
		// Looked up through the session on each call, so the field follows whichever configuration
		// the session holds then.
		return OatsConfig.origDepartmentIdOf(ClientSession.getInstance().getOatsConfig());
	}

	@Override
	public ColumnTag getTag() {
		return TagConstants.ORIG_DEPARTMENT_ID;
	}

}
