/*
 * Column for the subsequent component size of a scale order, sharing the percent check of the
 * scale size column. applyValue validates the entered text against the attribute, then, while the
 * mode is 0, stores it in one form: a size converted from a percent when the contract displays
 * sizes as percents, otherwise an absolute size parsed with contract formatting or the raw text
 * with the order's size increment.
 */
package jcolumn.scale;

import javax.swing.SwingConstants;

import feature.market.MarketScale;
import feature.market.MarketValues;

import norrivio.attribs.scale.ScaleSubsequentComponentSize;

import jclient.ClientOrder;
import jclient.BaseRow;

import ji18n.Language;

import jmarketrules.ContractPriceFormatRule;

import jtable.basic.CellRendererContext;

import jutils.AppUtils;

import qmor.ap.AdditionalParameterType;

import trader.common.TraderException;

public class ScaleSubsequentComponentSizeColumn extends ScaleSizeColumn {

    public ScaleSubsequentComponentSizeColumn() {
        super(ScaleSubsequentComponentSize.INSTANCE);
        this.m_alignment = SwingConstants.RIGHT;
        this.m_width = 110;

        this.setTitle(Language.get("Scale_Sub"));
        this.setToolTip(Language.get("Scale_Sub_Component_Size_Tip"));
    }

    @Override
    protected void applyValue(CellRendererContext ctx, Object o, Object aValue) throws TraderException {
        BaseRow order = (BaseRow) o;
        int mode = getMode();
        ClientOrder order2 = order.getOrder();
        String value = toEditString(aValue);

        getAttribute().validate(value, order2, order2.getOrderType());

        // The contract's percent-size setting takes precedence; the scale's own display type is
        // consulted only when that setting is off.
        boolean scaleSizeDisplay = order2.getContractInfo().getDisplaySettings().isPercentSize();

        if (mode == 0) {
            if (scaleSizeDisplay) {
                // the entered value is a percent; convert it to a size
                MarketScale scale = order2.getContractInfo().getScaleRules().getScale();
                double percent = MarketValues.parsePercent(value);
                int size = (int) scale.sizeForPercent(percent);

                validateSize(order2, tagName, percent, value);
                order2.setValue(getAttribute().getClass(), size);
                // Returning here keeps the percent path from falling through to the absolute or
                // increment branches below.
                if (mode == 0)
                    return;
                AppUtils.mark("vysFf");
            }
            scaleSizeDisplay = order2.getContractInfo().getScaleRules().getScale().getSizeDisplayType().isAbsolute();
        }
        if (mode == 0) {
            if (scaleSizeDisplay) {
                order2.setValue(getAttribute().getClass(), ContractPriceFormatRule.parseSize(value, order2.getContractInfo()));
            } else {
                order2.setValue(getAttribute().getClass(), value, order2.getSizeIncrement());
            }

        }
    }

    @Override
    public AdditionalParameterType getParameterType(BaseRow o) {
        return AdditionalParameterType.INCLUDE_IF_NOT_NULL;
    }
}
