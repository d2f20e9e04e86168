/*
 * Binds a table column to one norrivio Attribute on the row's order. The attribute's code and
 * fixTag become the column id and field id, and each cell shows the attribute's text. An edit is
 * parsed by the attribute and then replaces the attribute's value on the order. A cell can be
 * edited only when an editor was given through setCellEditor and the row has an order that the
 * attribute applies to. setCellValue passes the text to applyValue and logs a value that fails to
 * parse instead of throwing.
 */
package jcolumn;

import javax.swing.table.TableCellEditor;

import norrivio.Attribute;

import jclient.BaseRow;
import jclient.ClientOrder;

import jtable.basic.BasicTableModel;
import jtable.basic.CellRendererContext;

import trader.common.InvalidValueException;
import trader.common.TraderException;
import trader.common.tag.ColumnTag;

import qmor.ap.AdditionalParameterType;

/**
 * A column of the order grid that shows and edits one order attribute of its row's order.
 */
public abstract class AttributeColumn extends Column {

	private final Attribute m_attribute;
	/**
	 * The editor given by setCellEditor; while it is null, isCellEditable is false for every row.
	 */
	protected TableCellEditor cellEditor;
	protected String customerTag;
	protected String tagName;
	/**
	 * The tooltip that getToolTip falls back to when the base tooltips are both null.
	 */
	protected String tooltip;

	protected AttributeColumn(Attribute attribute, ColumnConfig config) {
		// A null attribute gives 0 for both ids and keeps the default header.
		super(attribute == null ? 0 : attribute.code(), attribute == null ? 0 : attribute.fixTag(), config);
		m_attribute = attribute;
		if (attribute != null && !ColumnTag.isEmpty(attribute.columnTag())) {
			setHeader(attribute.columnTag().getText());
		}
	}

	public Attribute attribute() {
		return m_attribute;
	}

	public Attribute getAttribute() {
		return m_attribute;
	}

	@Override
	public String getToolTip() {
		// Checks the base tooltip first, which is setToolTip's value and then m_tooltip, and only
		// then this class's tooltip field.
		return super.getToolTip() != null ? super.getToolTip() : tooltip;
	}

	/** The edited value as the text an attribute reads. */
	protected String toEditString(Object value) {
		// Null becomes an empty string and other values are trimmed, so " 5 " becomes "5".
		return value == null ? "" : value.toString().trim();
	}

	public ColumnTag getCustomerTag() {
		return null;
	}

	public boolean isProfessionalCustomer(BaseRow row) {
		return false;
	}

	public AdditionalParameterType getAdditionalParameter(BaseRow row) {
		// Delegates to getParameterType, whose default is INCLUDE_IF_NOT_NULL, so a subclass may
		// override either method.
		return getParameterType(row);
	}

	public AdditionalParameterType getParameterType(BaseRow row) {
		return AdditionalParameterType.INCLUDE_IF_NOT_NULL;
	}

	/** Rows with an order the attribute applies to. */
	public boolean isApplicable(BaseRow row) {
		ClientOrder order = row == null ? null : row.getOrder();
		// Rows without an order are never applicable.
		return order != null && m_attribute.appliesTo(order);
	}

	public boolean isApplicable(CellRendererContext ctx, Object row) {
		return row instanceof BaseRow && isApplicable((BaseRow) row);
	}

	/** Whether the row's order carries every one of the attributes (or none, when asked so). */
	public boolean hasAttributes(BaseRow row, boolean none, Attribute[] attributes) {
		ClientOrder order = row == null ? null : row.getOrder();
		// With no order, the answer is the none flag itself.
		if (order == null) {
			return none;
		}
		// When none is false every attribute must be present, and when none is true every
		// attribute must be absent. For [A, B] with none false and an order that carries only A, B
		// fails and the result is false. An empty array gives true.
		for (Attribute a : attributes) {
			if (order.getAttributes().hasAttribute(a) == none) {
				return false;
			}
		}
		return true;
	}

	/** The attribute's text on the row's order, or null. */
	public String getAttributeValue(BaseRow row) {
		ClientOrder order = row == null ? null : row.getOrder();
		Attribute value = order == null ? null : order.getAttributes().get(m_attribute);
		// Null when there is no order, when the order lacks the attribute, or when the attribute
		// has no value.
		return value == null || !value.hasValue() ? null : value.text();
	}

	@Override
	public Object getValue(BaseRow row) {
		return getAttributeValue(row);
	}

	public void setCellEditor(TableCellEditor editor) {
		cellEditor = editor;
	}

	@Override
	public TableCellEditor getCellEditor(CellRendererContext context, Object row) {
		return cellEditor;
	}

	@Override
	public boolean isCellEditable(CellRendererContext context, Object row) {
		// Needs both conditions: an order the attribute applies to, and an editor set through
		// setCellEditor.
		return isApplicable(context, row) && getCellEditor(context, row) != null;
	}

	/** Puts the edited text on the row's order as the attribute's value. */
	protected void applyValue(BasicTableModel table, Object rowKey, Object value) throws InvalidValueException {
		ClientOrder order = rowKey instanceof BaseRow ? ((BaseRow) rowKey).getOrder() : null;
		if (order == null) {
			return;
		}
		norrivio.Attributes typed = new norrivio.Attributes();
		// Parses the text into a fresh Attributes set first, so a parse failure leaves the order's
		// attributes untouched.
		try {
			m_attribute.readValue(null, typed, value == null ? null : value.toString());
		} catch (norrivio.AttributeException e) {
			throw new InvalidValueException(e.getMessage());
		}
		// Runs only after a successful parse and removes the old value before adding the parsed
		// set, so the new value replaces the old one instead of sitting beside it.
		order.getAttributes().remove(m_attribute);
		order.getAttributes().addAll(typed);
	}

	protected void applyValue(CellRendererContext ctx, Object rowKey, Object value) throws TraderException {
		try {
			// The cast selects the BasicTableModel overload; without it, this call would resolve
			// back to this same method.
			applyValue((BasicTableModel) ctx, rowKey, value);
		} catch (InvalidValueException e) {
			// Rewraps the error as a TraderException with the same message, which is the type that
			// setCellValue catches.
			throw new TraderException(e.getMessage());
		}
	}

	@Override
	public void setCellValue(CellRendererContext context, Object row, Object value) {
		try {
			applyValue(context, row, value);
		} catch (TraderException | NumberFormatException e) {
			jutils.AppUtils.log("invalid " + getHeader() + ": " + e.getMessage());
		}
	}
}
