/*
 * Consumer that appends each settings object it is handed to the list given at construction, so
 * the caller reads that list once the iteration finishes.
 */
package com.ib.chart.share;

import belvalio.chart.TwsChartSettings;

import java.util.List;
import java.util.function.Consumer;

/** Collects the settings of the open charts into a list. */
class SettingsCollector implements Consumer<TwsChartSettings> {

    private final List<TwsChartSettings> m_list;

    SettingsCollector(List<TwsChartSettings> list) {
        m_list = list;
    }

    @Override
    public void accept(TwsChartSettings settings) {
        m_list.add(settings);
    }
}
