/*
 * Shows TRUE or FALSE according to whether the row's order carries this column's attribute. Rows
 * the attribute does not apply to get null, which is a blank cell rather than FALSE.
 */
package jcolumn;

import jclient.BaseRow;

import norrivio.Attribute;

/**
 * An order attribute column of a flag: the cell shows whether the row's order has the attribute.
 */
public abstract class BooleanAttributeColumn extends AttributeColumn {

	protected BooleanAttributeColumn(Attribute attribute, ColumnConfig config) {
		super(attribute, config);
	}

	@Override
	public Object getValue(BaseRow row) {
		return isApplicable(row) ? Boolean.valueOf(hasAttributes(row, false, new Attribute[] { attribute() })) : null;
	}
}
