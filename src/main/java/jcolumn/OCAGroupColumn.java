/*
 * Editable order-attribute column for the OCA group, left-aligned and using the default
 * miscellaneous cell editor. Once a value is applied, the row's group value is also added to the
 * shared OCA group collection of the context's order support.
 */
package jcolumn;

import javax.swing.SwingConstants;

import norrivio.attribs.OcaGroup;

import jclient.BaseRow;
import jclient.ClientSession;

import ji18n.Language;

import jtable.basic.BasicTableModel;
import jtable.basic.MiscCellEditor;

import trader.common.InvalidValueException;

class OCAGroupColumn extends AttributeColumn {

	OCAGroupColumn() {
		super(OcaGroup.INSTANCE, ColumnConfig.ORDER_ATTRIBUTE);
		setWidth(40);
		setAlignment(SwingConstants.LEFT);
	}

	@Override
	public void initColumn(ClientSession session, Layout defaultLayout, int inputLevel) {
		super.initColumn(session, defaultLayout, inputLevel);
		setHeader(trader.common.tag.TagConstants.OCA_GROUP_HEADER.getText());
		setTooltip(Language.get("Column_Tip_32"));
		setCellEditor(MiscCellEditor.DEFAULT);
	}

	@Override
	protected void applyValue(BasicTableModel table, Object rowKey, Object value)
			throws InvalidValueException {
		super.applyValue(table, rowKey, value);
		// Runs only after super.applyValue returns, so a value rejected with InvalidValueException
		// is never added to the shared groups.
		getContext().getOrderSupport().getOcaGroups()
				.add(getAttributeValue((BaseRow) rowKey));
	}

}
