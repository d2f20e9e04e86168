/*
 * Column for the initial component size of a scale order, edited through the size editors
 * inherited from the scale size column. applyValue validates the entered text against the
 * attribute, then stores it on the order in one of three forms chosen from the contract's
 * settings: a size converted from a percent, an absolute size parsed with contract formatting, or
 * the raw text paired with the order's size increment.
 */
package jcolumn.scale;

import javax.swing.SwingConstants;

import feature.market.MarketScale;
import feature.market.MarketValues;

import norrivio.attribs.scale.ScaleInitialComponentSize;

import jclient.ClientOrder;
import jclient.BaseRow;

import ji18n.Language;

import jmarketrules.ContractPriceFormatRule;

import jtable.basic.CellRendererContext;

import jutils.AppUtils;

import qmor.ap.AdditionalParameterType;

import trader.common.TraderException;

public class ScaleInitComponentSizeColumn extends ScaleSizeColumn {

	public ScaleInitComponentSizeColumn() {
		super(ScaleInitialComponentSize.INSTANCE);
		this.m_alignment = SwingConstants.RIGHT;
		this.m_width = 110;

		this.setTitle(Language.get("Scale_Init"));
		this.setToolTip(Language.get("Scale_Init_Component_Size_Tip"));

	}

	/**
	 * Sets the size attribute to the given order based on the given value.
	 */

	@Override
	protected void applyValue(CellRendererContext ctx, Object o, Object aValue) throws TraderException {
		BaseRow order = (BaseRow) o;
		
		int mode = getMode();
		ClientOrder order2 = order.getOrder();
		String value = toEditString(aValue);

		// Validation runs before any branch, so invalid text throws before the order is changed.
		getAttribute().validate(value, order2, order2.getOrderType());

		boolean scaleSizeDisplay = order2.getContractInfo().getDisplaySettings().isPercentSize();
		if (mode == 0) {
			if (scaleSizeDisplay) {
				// the entered value is a percent; convert it to a size
				MarketScale scale = order2.getContractInfo().getScaleRules().getScale();
				double percent = MarketValues.parsePercent(value);
				// The int cast truncates the computed size toward zero, and validateSize throws on
				// a checker error before the size is stored.
				int size = (int) scale.sizeForPercent(percent);

				validateSize(order2, tagName, percent, value);
				order2.setValue(getAttribute().getClass(), size);
			} else {
				// When sizes are not shown as percents, the scale's own display type decides
				// between absolute parsing and the raw-text form.
				scaleSizeDisplay = order2.getContractInfo().getScaleRules().getScale().getSizeDisplayType().isAbsolute();

				if (scaleSizeDisplay) {
					order2.setValue(getAttribute().getClass(), ContractPriceFormatRule.parseSize(value, order2.getContractInfo()));
				} else {
					order2.setValue(getAttribute().getClass(), value, order2.getSizeIncrement());
				}
			}
		}
		if (AppUtils.getInstance() == null) {
			return;
		}
		mode = mode + 1;
		setMode(mode);
	}

	@Override
	public AdditionalParameterType getParameterType(BaseRow o) {
		return AdditionalParameterType.INCLUDE_IF_NOT_NULL;
	}
}
