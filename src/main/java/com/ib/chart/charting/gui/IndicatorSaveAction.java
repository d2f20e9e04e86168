/*
 * Stores an entry in the chart model's graph registry under the action's graph key, named by the
 * name of the study's type.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.GraphKey;
import hmdscore.indicator.IndicatorType;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Saves the study's settings as the ones new studies of its kind start with. */
class IndicatorSaveAction extends ChartMenuAction {

    private final GraphKey m_key;
    private final IndicatorType m_type;

    IndicatorSaveAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, GraphKey key, IndicatorType type) {
        super(menu, tag, flag);
        m_key = key;
        m_type = type;
    }

    @Override
    public void doAction(ActionEvent event) {
        // The name comes from the type and not from one study, so all studies of one type save
        // under the same name.
        chart().getModel().getConfig().getGraphRegistry().save(m_key, m_type.getName());
    }
}
