/*
 * Owns the sub-charts of one chart window. load rebuilds them from a window setting, addSubchart
 * and removeSubchart keep that setting's list in step, and every change re-tiles them in the
 * owner's charts panel. The selected sub-chart is an index into the list, moved by a mouse press
 * on a chart and saved back by scrapeSettings. Subscription and teardown are passed on to every
 * sub-chart in list order.
 */
package com.ib.chart.subchart;

import belvalio.chart.ChartContract;
import belvalio.chart.ChartWindowSetting;
import belvalio.chart.ListOfTwsChartSetting;
import belvalio.chart.TileStyle;
import belvalio.chart.TwsChartSettings;

import com.ib.chart.ChartContainer;
import com.ib.chart.gui.Subchart;
import com.ib.chart.gui.SubchartOwner;

import hmdscore.DataManager;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jclient.MarketData;

import jutils.AppUtils;

import trader.common.ui.ContractChangeListener;

/** Creates the sub-charts of a chart window from its setting, lays them out and keeps the selected one. */
public class SubchartManager {

    /** The most sub-charts one window tiles. */
    public static final int MAX_SUBCHARTS = 9;

    private final SubchartOwner m_owner;
    private final List<Subchart> m_subcharts = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while fireContractChanged iterates.
     */
    private final List<ContractChangeListener> m_contractListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until load runs, and addSubchart and removeSubchart need it, so load must come before
     * them.
     */
    private ChartWindowSetting m_setting;
    /**
     * -1 means nothing is selected; otherwise it is an index into m_subcharts.
     */
    private int m_current = -1;

    public SubchartManager(SubchartOwner owner) {
        m_owner = owner;
    }

    private ChartContainer window() {
        return m_owner.window();
    }

    public List<Subchart> subcharts() {
        return Collections.unmodifiableList(m_subcharts);
    }

    public boolean hasSubcharts() {
        return !m_subcharts.isEmpty();
    }

    public boolean canAddSubchart() {
        return m_subcharts.size() < MAX_SUBCHARTS;
    }

    public Subchart currentPanel() {
        // A stale index or -1 yields null rather than an exception.
        return m_current >= 0 && m_current < m_subcharts.size() ? m_subcharts.get(m_current) : null;
    }

    public void setCurrentPanel(Subchart subchart) {
        int index = m_subcharts.indexOf(subchart);
        // A sub-chart not in this manager, or the one already selected, changes nothing.
        if (index < 0 || index == m_current) {
            return;
        }
        m_current = index;
        for (Subchart each : m_subcharts) {
            // The selected sub-chart is outlined blue only when there are two or more; a lone
            // sub-chart stays grey.
            each.setBorder(BorderFactory.createLineBorder(each == subchart && m_subcharts.size() > 1 ? java.awt.Color.BLUE : java.awt.Color.GRAY));
        }
        window().updateDashboard();
    }

    /** Shows the sub-charts of the setting in place of the former ones. */
    public void load(ChartWindowSetting setting) {
        // The former sub-charts are unsubscribed and destroyed before the new setting's sub-charts
        // are built.
        destroySubcharts(false);
        m_setting = setting;
        ListOfTwsChartSetting charts = setting.getSubCharts();
        if (charts != null) {
            for (TwsChartSettings settings : charts) {
                createSubchart(settings);
            }
        }
        // Clamps the saved selection into the list: with 3 sub-charts, a saved 5 selects 2 and a
        // saved -4 selects 0; with no sub-charts nothing is selected.
        m_current = m_subcharts.isEmpty() ? -1 : Math.max(0, Math.min(setting.getSelectedSubchart(), m_subcharts.size() - 1));
        layoutSubcharts();
    }

    /** Adds a sub-chart for the settings, to the window's setting too, and selects it. */
    public Subchart addSubchart(TwsChartSettings settings) {
        // Added to the setting first, then built, tiled, selected and subscribed, in that order.
        m_setting.addSubChart(settings);
        Subchart subchart = createSubchart(settings);
        layoutSubcharts();
        setCurrentPanel(subchart);
        subchart.subscribe();
        return subchart;
    }

    public void removeSubchart(Subchart subchart) {
        // The last remaining sub-chart is never removed, and neither is null.
        if (subchart == null || m_subcharts.size() < 2) {
            return;
        }
        m_subcharts.remove(subchart);
        m_setting.getSubCharts().removeIdentical(subchart.getSettings());
        subchart.getDataMgr().destroy();
        subchart.getChart().destroy();
        // Keeps the selection inside the shorter list: with the third of 3 selected, removing one
        // selects index 1.
        m_current = Math.min(m_current, m_subcharts.size() - 1);
        layoutSubcharts();
        window().updateDashboard();
    }

    private Subchart createSubchart(TwsChartSettings settings) {
        final Subchart subchart = new Subchart(window(), settings, new DataManager(window().control().connection()));
        // A press anywhere on the chart's renderer selects this sub-chart.
        subchart.getChart().renderer().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                setCurrentPanel(subchart);
            }
        });
        m_subcharts.add(subchart);
        return subchart;
    }

    private void layoutSubcharts() {
        JPanel panel = m_owner.chartsPanel();
        panel.removeAll();
        // At least one cell is counted even with no sub-charts, so columns is at least 1 and the
        // row count never divides by zero.
        int count = Math.max(1, m_subcharts.size());
        TileStyle style = m_setting == null ? TileStyle.GRID : m_setting.getTileStyle();
        // Vertical tiles in one column and horizontal in one row; anything else is a near-square
        // grid, so 5 sub-charts take ceil(sqrt 5) = 3 columns and (5 + 2) / 3 = 2 rows.
        int columns = style == TileStyle.VERTICAL ? 1 : style == TileStyle.HORIZONTAL ? count : (int) Math.ceil(Math.sqrt(count));
        JPanel grid = new JPanel(new GridLayout((count + columns - 1) / columns, columns));
        for (Subchart subchart : m_subcharts) {
            // Hidden sub-charts take no cell, but they still count toward the grid's size.
            if (!subchart.isHidden()) {
                grid.add(subchart);
            }
        }
        panel.add(grid);
        panel.revalidate();
        panel.repaint();
    }

    public boolean containsMainContract(ChartContract contract) {
        MarketData data = contract == null ? null : contract.getContract();
        for (Subchart subchart : m_subcharts) {
            // Compares the contract's MarketData with each sub-chart's data source using equals; a
            // null contract matches nothing.
            if (data != null && data.equals(subchart.getSettings().dataSource())) {
                return true;
            }
        }
        return false;
    }

    public void addContractChangeListener(ContractChangeListener listener) {
        m_contractListeners.add(listener);
    }

    public void removeContractChangeListener(ContractChangeListener listener) {
        m_contractListeners.remove(listener);
    }

    /** Tells the listeners that a sub-chart now shows another main contract. */
    public void fireContractChanged(MarketData oldContract, MarketData newContract) {
        for (ContractChangeListener listener : m_contractListeners) {
            listener.contractChanged(oldContract, newContract);
        }
    }

    public void subscribe() {
        for (Subchart subchart : m_subcharts) {
            subchart.subscribe();
        }
    }

    public void desubscribe() {
        for (Subchart subchart : m_subcharts) {
            subchart.desubscribe();
        }
    }

    /** Keeps the selected sub-chart in the window's setting. */
    public void scrapeSettings() {
        // Nothing is saved before load, or while nothing is selected.
        if (m_setting != null && m_current >= 0) {
            m_setting.setSelectedSubchart(m_current);
        }
    }

    public void applySettings() {
        layoutSubcharts();
        subscribe();
    }

    /** Logs the contract and the server's answer of the selected chart, for a data problem report. */
    public void reportDataError() {
        Subchart subchart = currentPanel();
        if (subchart != null) {
            // Writes only to the application log, and does nothing when no sub-chart is selected.
            AppUtils.logInfo("Chart data report: " + subchart.getSettings().dataSource() + " bars "
                + subchart.getDataMgr().barSeries().itemCount() + " error " + subchart.getDataMgr().getError());
        }
    }

    public void updateActions() {
        window().updateRefresh();
    }

    public void destroy(boolean shutdown) {
        destroySubcharts(shutdown);
        // Listeners are dropped too, so later fireContractChanged calls reach no one.
        m_contractListeners.clear();
    }

    private void destroySubcharts(boolean shutdown) {
        for (Subchart subchart : m_subcharts) {
            // Each sub-chart is unsubscribed before its data manager and chart are destroyed.
            subchart.desubscribe();
            subchart.getDataMgr().destroy();
            subchart.getChart().destroy();
        }
        m_subcharts.clear();
        // Resetting the selection makes currentPanel give null until the next load.
        m_current = -1;
    }
}
