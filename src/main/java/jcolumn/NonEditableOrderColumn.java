/*
 * Base for order columns whose cells can never be edited: both editing checks return false, writes
 * are ignored, and the value defaults to null until a subclass overrides getValue. The varargs
 * constructors wrap their configurations in an AttributeList.
 */
package jcolumn;

import jclient.BaseRow;

import jtable.basic.BasicTableModel;

public abstract class NonEditableOrderColumn extends OrderColumn {

	public NonEditableOrderColumn(int width,
			ColumnConfig objectCreatorAttribute) {
		super(width, objectCreatorAttribute);
	}

	public NonEditableOrderColumn(int inputLevel, int width,
			ColumnConfig objectCreatorAttribute) {
		super(inputLevel, width, objectCreatorAttribute);
	}

	public NonEditableOrderColumn(int width, ColumnConfig... objectCreatorAttributes) {
		// The AttributeList varargs constructor keeps duplicate configurations exactly as passed.
		super(width, new AttributeList(objectCreatorAttributes));
	}

	public NonEditableOrderColumn(int inputLevel, int width,
			ColumnConfig... objectCreatorAttributes) {
		super(inputLevel, width, new AttributeList(objectCreatorAttributes));
	}

	/**
	 * Declared final so subclasses cannot re-enable editing. setValue is final for the same
	 * reason.
	 */
	@Override
    public final boolean isCellEditable( BasicTableModel table, Object rowKey) {
		return false;
	}

	public boolean isEditable( BaseRow baseRow, BasicTableModel<?> table) {
		return false;
	}

	@Override
	public Object getValue(BaseRow row) {
		return null;
	}

	@Override
	public final void setValue(BasicTableModel table, Object rowKey, Object value) {
		//do nothing
	}

}
