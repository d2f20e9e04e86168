/*
 * Boolean column that marks rows carrying the professional customer attribute.
 */
package jcolumn;

import norrivio.Attribute;
import norrivio.attribs.ProfessionalCustomer;

import jclient.BaseRow;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

public class ProfesionalCustomerColumn extends BooleanAttributeColumn {

	@Override
	public ColumnTag getCustomerTag() {
		return TagConstants.PROFESSIONAL_CUSTOMER;
	}

	ProfesionalCustomerColumn() {
		super( ProfessionalCustomer.ATTRIBUTE, ColumnConfig.PROFESSIONAL_CUSTOMER);
		customerTag = TagConstants.PROFESSIONAL_CUSTOMER_NAME.label();
	}

	@Override
	public boolean isProfessionalCustomer(BaseRow row) {
		// Inapplicable rows are false without checking attributes.
		boolean value = isApplicable(row);
		if (value) {
			value = super.hasAttributes(
				row, false, new Attribute[] { attribute() });
		}
		return value;
	}
}
