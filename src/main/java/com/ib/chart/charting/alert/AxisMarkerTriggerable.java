/*
 * Applies a fired alert's state to the matching chart axis marker found through the alert manager,
 * then refreshes the chart; nothing happens while the manager is suspended and alert ids exist.
 */
package com.ib.chart.charting.alert;

import jclient.AlertTriggerable;

import belvalio.chart.TwsAxisMarker;

import trader.alert.data.Alert;

public class AxisMarkerTriggerable extends AlertTriggerable {
    private final ChartAlertMgr m_alertMgr;

    public AxisMarkerTriggerable(ChartAlertMgr alertMgr, Alert alert) {
        super(alert);
        m_alertMgr = alertMgr;
    }

    ChartAlertMgr getAlertMgr() {
        return m_alertMgr;
    }

    @Override
    public void onAlertTriggered() {
        TwsAxisMarker marker;
        // The suspension check only applies when alert ids are present
        int[] ids = ChartAlertMgr.getAlertIds();
        if (ids != null && m_alertMgr.isSuspended()) {
            return;
        }
        marker = m_alertMgr.findMarker(getAlertKey());
        // When no marker matches the alert key, the state is dropped and no refresh occurs.
        if (marker != null) {
            marker.setAlertState(getAlertState());
            m_alertMgr.refresh();
        }
    }
}
