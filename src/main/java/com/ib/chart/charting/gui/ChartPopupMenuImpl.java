/*
 * Builds the chart window's popup menu. A disabled item shows the symbol, followed by groups of
 * commands whose captions come from Language and whose clicks run the window's handlers. The
 * constructor installs this same instance on every subchart's renderer, so all subcharts share one
 * menu. It ends by naming the window's own symbol.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.ChartContract;

import com.ib.chart.ChartContainer;
import com.ib.chart.gui.Subchart;

import javax.swing.JMenuItem;

import ji18n.Language;

/** The right-click menu of a chart window's charts: the View and Edit commands. */
public class ChartPopupMenuImpl extends ChartPopupMenu {

    private final ChartContainer m_window;
    /**
     * Disabled, so it only displays the symbol; updateContract sets its text.
     */
    private final JMenuItem m_contractItem = new JMenuItem();

    public ChartPopupMenuImpl(ChartContainer window) {
        m_window = window;
        m_contractItem.setEnabled(false);
        add(m_contractItem);
        addSeparator();
        add(item("Zoom_In", window::onZoomIn));
        add(item("Zoom_Out", window::onZoomOut));
        add(item("Bar_Type", window::onToggleBarType));
        add(item("Volume", window::onShowHideVolume));
        add(item("Crosshair", window::onToggleCrosshair));
        add(item("Legend", window::onToggleLegend));
        addSeparator();
        add(item("Add_Arrow", window::onAddArrow));
        add(item("Add_Text", window::onAddTextAnnotation));
        add(item("Clear_All_Annotations", window::onClearAllAnnotation));
        addSeparator();
        add(item("Refresh", window::onRefresh));
        add(item("Print", window::onPrint));
        add(item("Save_Image", window::onSaveImage));
        // Only subcharts that exist at construction get the menu.
        for (Subchart subchart : window.subcharts()) {
            subchart.getChart().renderer().setPopupMenu(this);
        }
        // Passing null makes updateContract fall back to the symbol in the window's parameters.
        updateContract(null);
    }

    private JMenuItem item(String key, Runnable command) {
        JMenuItem item = new JMenuItem(Language.get(key));
        // The action event is ignored, because each handler takes no arguments.
        item.addActionListener(e -> command.run());
        return item;
    }

    @Override
    public void updateContract(ChartContract contract) {
        // Uses the contract's symbol only when both the contract and its inner contract are
        // non-null. A null symbol becomes empty text.
        String name = contract != null && contract.getContract() != null ? contract.getContract().getSymbol()
            : m_window.parameters().getSymbol();
        m_contractItem.setText(name == null ? "" : name);
    }

    @Override
    public void destroy() {
        // Removes every item, then hides the menu.
        removeAll();
        setVisible(false);
    }
}
