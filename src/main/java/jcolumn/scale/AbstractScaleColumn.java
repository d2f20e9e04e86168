package jcolumn.scale;

import norrivio.Attribute;

import jclient.ClientOrder;
import jclient.BaseRow;

import jcolumn.AttributeColumn;
import jcolumn.ColumnConfig;

import jtable.basic.CellRendererContext;

public abstract class AbstractScaleColumn extends AttributeColumn {

	private static int mode;

	static {
		// The mode field starts at 0, so probeMode returns 110 here and setMode(101) is skipped;
		// mode stays 0 until something calls setMode.
		if (AbstractScaleColumn.probeMode() == 0)
			AbstractScaleColumn.setMode(101);
	}

	/**
	 * Creates an instance with the given attribute.
	 */
	public AbstractScaleColumn(Attribute attrib) {
		super(attrib, ColumnConfig.SCALE);
	}

	/**
	 * Returns {@code true} if this column is applicable to the given row.
	 * <p>
	 * Columns in this family are only applicable to scale orders.
	 */
	@Override
	public boolean isApplicable(CellRendererContext ctx, Object o) {
		BaseRow order = (BaseRow) o;
		
		// With mode 0, a row without an order falls back to the parent check; any other mode reads
		// the order directly and needs it non-null.
		int mode = getMode();
		ClientOrder clientOrder = order.getOrder();
		if (mode == 0)
			if (clientOrder == null)
				return super.isApplicable(ctx, o);
		boolean isScaleOrder = clientOrder.isScaleOrder();
		
		// In any nonzero mode the scale flag alone decides, and the parent check is never
		// consulted.
		if (mode != 0)
			return isScaleOrder;
		if (!isScaleOrder)
			return false;
		return super.isApplicable(ctx, o);
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public static void setMode(int mode) {
		// The mode is static, so it is shared by every scale column instance and subclass.
		AbstractScaleColumn.mode = mode;
	}

	/**
	 * @return the mode
	 */
	public static int getMode() {
		return mode;
	}

	/**
	 * Returns 110 while the mode is 0 and 0 otherwise.
	 */
	public static int probeMode() {
		return getMode() == 0 ? 110 : 0;
	}

}
