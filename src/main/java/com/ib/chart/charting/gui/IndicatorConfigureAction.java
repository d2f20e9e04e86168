/*
 * Opens the window's parameter dialog, with the action's graph key, for the first study of the
 * chart whose type is the action's type.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.GraphKey;
import hmdscore.indicator.IndicatorType;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Opens the parameters of a study. */
class IndicatorConfigureAction extends ChartMenuAction {

    private final GraphKey m_key;
    private final IndicatorType m_type;

    IndicatorConfigureAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, GraphKey key, IndicatorType type) {
        super(menu, tag, flag);
        m_key = key;
        m_type = type;
    }

    @Override
    public void doAction(ActionEvent event) {
        for (hmdscore.indicator.IndicatorSpec study : chart().studies()) {
            // Types are compared by identity; when several studies share the type, only the first
            // in the chart's order is opened, and when none matches nothing happens.
            if (study.getIndicatorType() == m_type) {
                window().onIndicatorParameters(m_key, study);
                return;
            }
        }
    }
}
