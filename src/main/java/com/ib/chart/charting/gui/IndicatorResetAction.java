/*
 * Handles a reset menu choice by removing the action's graph key from the graph registry in the
 * chart model's config.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.GraphKey;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Drops the saved settings of a study, so that new studies of its kind start from the defaults. */
class IndicatorResetAction extends ChartMenuAction {

    private final GraphKey m_key;
    private final String m_id;

    IndicatorResetAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, GraphKey key, String id) {
        super(menu, tag, flag);
        m_key = key;
        m_id = id;
    }

    @Override
    public void doAction(ActionEvent event) {
        // Removal goes by the graph key alone; what happens when the key is absent is up to the
        // registry's remove method.
        chart().getModel().getConfig().getGraphRegistry().remove(m_key);
    }
}
