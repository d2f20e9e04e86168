/*
 * Filters the view events it receives down to fundamentals events and forwards each one to the
 * chart controller. A configuration update first tells the controller that its settings changed,
 * and the same event is then still handled.
 */
package com.ib.chart.finsum;

import feature.company.fundamentals.logic.FundamentalsEvent;

import veldaren.wintab.WintabViewEvent;
import veldaren.wintab.ViewEventListener;

/** Hands the fundamentals model's events to the financial summary chart. */
class FinancialsListener implements ViewEventListener {

    private final FinancialsChartController m_controller;

    FinancialsListener(FinancialsChartController controller) {
        m_controller = controller;
    }

    @Override
    public void onEvent(WintabViewEvent event) {
        // Other view event types are ignored.
        if (event instanceof FundamentalsEvent) {
            FundamentalsEvent fundamentals = (FundamentalsEvent) event;
            // onSettingsChanged runs before handleEvent, so the controller has seen the new
            // configuration by the time it processes this event.
            if (fundamentals.getType() == FundamentalsEvent.Type.ALL_CONFIG_UPDATED) {
                m_controller.onSettingsChanged();
            }
            m_controller.handleEvent(fundamentals);
        }
    }
}
