/*
 * Right-aligned numeric column that edits an order's scale increment. Its title and tooltip come
 * from localized strings in init, and it is always reported as an include-if-not-null parameter.
 */
package jcolumn.scale;

import javax.swing.SwingConstants;

import norrivio.attribs.scale.ScaleIncrement;

import jclient.ClientSession;
import jclient.BaseRow;

import jcolumn.Layout;

import ji18n.Language;

import jtable.basic.MiscCellEditor;
import jtable.basic.CellRendererContext;

import jutils.AppUtils;

import qmor.ap.AdditionalParameterType;

public class ScaleIncrementColumn extends AbstractScaleColumn {

	public ScaleIncrementColumn() {
		super(ScaleIncrement.INSTANCE);
		this.m_alignment = SwingConstants.RIGHT;
	}

	@Override
	public void init(ClientSession sess, Layout layout, int colIdx) {
		super.init(sess, layout, colIdx);
		this.setTitle(Language.get("Scale_Incr"));
		this.setToolTip(Language.get("Column_Tip_Scale_Increment"));
		this.cellEditor = MiscCellEditor.NUMERIC;
	}

	@Override
	public AdditionalParameterType getParameterType(BaseRow o) {
		return AdditionalParameterType.INCLUDE_IF_NOT_NULL;
	}

	@Override
	public void setCellValue(CellRendererContext ctx, Object o, Object aValue) {
		// While the shared mode is 0, a null value is ignored. The value's string form must also
		// be non-empty before the parent stores it, so an empty entry leaves the order unchanged.
		int mode = getMode();
		if (mode == 0)
			if (aValue == null)
				return;
		String value = aValue.toString();

		if (AppUtils.isNotEmpty(value))
			super.setCellValue(ctx, o, aValue);

	}
}
