package jcolumn.scale;

import javax.swing.SwingConstants;

import norrivio.attribs.scale.ScaleIncrement;
import norrivio.attribs.scale.ScaleProfitOffset;

import jclient.ClientSession;
import jclient.ClientOrder;
import jclient.BaseRow;

import jcolumn.Layout;

import ji18n.Language;

import jtable.basic.MiscCellEditor;
import jtable.basic.CellRendererContext;

import trader.common.tag.TagConstants;

public class ScaleProfitOffsetColumn extends AbstractScaleColumn {

	private static final long serialVersionUID = 1;

	public ScaleProfitOffsetColumn() {
		super(ScaleProfitOffset.INSTANCE);
		this.m_alignment = SwingConstants.RIGHT;
	}

	/**
	 * Returns {@code null} if the row has no order or the order hides the
	 * profit offset.
	 */
	@Override
	public Object getDisplayValue(BaseRow o) {
		// With mode 0 a missing order or a hidden profit offset yields null; in any other mode the
		// order object itself is returned as the display value.
		int mode = getMode();
		Object order = o.getOrder();
		if (mode == 0) {
			if (order == null)
				return null;
			// This reads the order again; the value is the same object fetched above.
			order = o.getOrder();
		}
		if (mode == 0) {
			if (((ClientOrder) order).isProfitOffsetHidden())
				return null;
			// Only once both checks pass is the attribute value taken from the parent.
			order = super.getDisplayValue(o);
		}

		return order;
	}

	/**
	 * Returns {@code true} if this column is applicable to the given row.
	 * <p>
	 * In addition to the behavior of the parent class, this column is not
	 * applicable for orders that use the scale increment.
	 */
	@Override
	public boolean isApplicable(CellRendererContext ctx, Object o) {
		int mode = getMode();
		ClientOrder order = ((BaseRow) o).getOrder();
		// Orders that use the scale increment never show a profit offset with mode 0, even if one
		// is enabled.
		if (mode == 0)
			if (ScaleIncrement.isUsedBy(order))
				return false;

		// A null order falls back to the parent check only with mode 0; in other modes
		// hasProfitOffset is called on it directly.
		if (mode == 0)
			if (order == null)
				return super.isApplicable(ctx, o);
		boolean hasProfitOffset = order.hasProfitOffset();
		if (mode != 0)
			return hasProfitOffset;
		// An enabled profit offset makes the column applicable regardless of what the parent check
		// would say.
		if (hasProfitOffset) {
			if (order.getProfitOffset().isEnabled())
				return true;
		}
		return super.isApplicable(ctx, o);
	}

	@Override
	public void init(ClientSession sess, Layout layout, int colIdx) {
		super.init(sess, layout, colIdx);
		// The tag name set here is also the one later passed to size validation by the size
		// columns.
		this.tagName = TagConstants.SCALE_PROFIT_OFFSET.getTag();
		this.tooltip = Language.get("Column_Tip_Scale_Profit_Offset");
		this.cellEditor = MiscCellEditor.NUMERIC;
	}
}
