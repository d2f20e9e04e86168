/*
 * Base for scale size columns. init builds a size field and its cell editor, and getCellEditor
 * picks an editor for each row from the contract scale's size display type. Subclasses call
 * validateSize to turn a checker error message into an exception.
 */
package jcolumn.scale;

import norrivio.Attribute;

import javax.swing.table.TableCellEditor;

import jclient.ClientSession;
import jclient.ClientOrder;
import jclient.BaseRow;

import jcolumn.Layout;

import jfix.PositionType;

import belvalio.SizeDisplayType;

import jtable.basic.MiscCellEditor;
import jtable.basic.CellRendererContext;

import veldaren.MkSizeField;

import jutils.AppUtils;

import trader.common.TraderException;
import trader.order.OrderSizeChecker;

public class ScaleSizeColumn extends AbstractScaleColumn {

	private transient MkSizeField sizeField;
	private transient MiscCellEditor sizeEditor;

	public ScaleSizeColumn(Attribute attrib) {
		super(attrib);
	}

	@Override
	public void init(ClientSession sess, Layout layout, int colIdx) {
		super.init(sess, layout, colIdx);
		this.sizeField = new MkSizeField();
		this.sizeEditor = new MiscCellEditor(this.sizeField);

		this.sizeField.updateDocument(PositionType.DEFAULT);
	}

	@Override
	public TableCellEditor getCellEditor(CellRendererContext ctx, Object o) {
		int mode = getMode();
		BaseRow order = (BaseRow) o;
		SizeDisplayType sizeType;

		// While the mode is 0, a percent display type gets the shared percent editor, an absolute
		// type gets this column's size field editor, and any other type falls back to the default
		// editor.
		sizeType = order.getContractInfo().getScaleRules().getScale().getSizeDisplayType();

		boolean isPercent = sizeType.isPercent();
		if (mode == 0) {
			if (isPercent)
				return MiscCellEditor.PERCENT;
			isPercent = sizeType.isAbsolute();
		}

		if (isPercent)
			return this.sizeEditor;
		return MiscCellEditor.DEFAULT;
	}
	
	protected void validateSize(ClientOrder order, String tagName, double percent, String value) throws TraderException {
		// An empty message from the checker means the size is accepted; otherwise the message
		// becomes the exception text.
		String errorMsg = OrderSizeChecker.validate(tagName, percent, value, order);
		if (AppUtils.isNotEmpty(errorMsg))
			throw new TraderException(errorMsg);
	}
}
