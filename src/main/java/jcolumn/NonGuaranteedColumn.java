/*
 * Boolean order-attribute column for the non-guaranteed flag. Its tooltip is filled with the
 * session's display name when the column is initialized, and it always reports EXCLUDE as its
 * additional parameter.
 */
package jcolumn;

import norrivio.attribs.NonGuaranteed;

import jclient.BaseRow;
import jclient.ClientSession;

import ji18n.Language;

import qmor.ap.AdditionalParameterType;

public class NonGuaranteedColumn extends BooleanAttributeColumn {

	NonGuaranteedColumn() {
		super(NonGuaranteed.INSTANCE, ColumnConfig.ORDER_ATTRIBUTE);
	}

	@Override
	public void initColumn(ClientSession session, Layout defaultLayout, int inputLevel) {
		super.initColumn(session, defaultLayout, inputLevel);
		// Runs after the superclass initialization. The same display name is passed as both format
		// arguments of the message.
		setTooltip(Language.format("Non_Guaranteed_Tip", new String[] {session.getDisplayName(),
			session.getDisplayName()}));
	}

	@Override
	public AdditionalParameterType getAdditionalParameter(BaseRow row) {
		return AdditionalParameterType.EXCLUDE;
	}

	@Override
	public String getColumnDescription(BaseRow row) {
		return trader.common.tag.TagConstants.NON_GUARANTEED_DESCRIPTION.getText();
	}

}
