/*
 * Flips an axis marker's linked flag, then has the plot reload its shared drawings so the change
 * takes effect at once.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsAxisMarker;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Links an axis marker to the other charts of the contract, or unlinks it. */
class LinkedMarkerAction extends ChartMenuAction {

    private final TwsAxisMarker m_marker;

    LinkedMarkerAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, TwsAxisMarker marker) {
        super(menu, tag, flag);
        m_marker = marker;
    }

    @Override
    public void doAction(ActionEvent event) {
        // The flag is flipped on the marker object that the menu was built for.
        m_marker.setLinked(!m_marker.isLinked());
        plot().reloadShared(true);
    }
}
