/*
 * Adds translated menu items to a popup menu, each wired to one command of the chart container.
 * Callers choose which groups to add and whether to add separators. The builder keeps every
 * Refresh item it makes, so setRefreshEnabled reaches all of them, including those in menus built
 * earlier.
 */
package com.ib.chart;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ji18n.Language;

/** Adds the chart commands to the menus and the right-click menu of a chart window. */
public class MenuBuilder {

    private final ChartContainer m_window;
    /**
     * Every Refresh item created so far, kept so that a later enable change reaches all of them.
     */
    private final java.util.List<JMenuItem> m_refreshItems = new java.util.ArrayList<>();
    /**
     * The current refresh state, applied to Refresh items created after a change.
     */
    private boolean m_refreshEnabled = true;

    public MenuBuilder(ChartContainer window) {
        m_window = window;
    }

    /**
     * Looks up the item text by key through Language. It returns the item so callers can keep it.
     */
    private JMenuItem add(JPopupMenu menu, String key, ActionListener listener) {
        JMenuItem item = new JMenuItem(Language.get(key));
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    /**
     * With the flag set, the separator goes after these items. addDisplayItems and
     * addAnnotationItems put theirs before instead.
     */
    public void addChartTypeItems(JPopupMenu menu, boolean separator) {
        add(menu, "Bar_Type", e -> m_window.onToggleBarType());
        add(menu, "Bar_Size", e -> m_window.onChangeBarSize());
        if (separator) {
            menu.addSeparator();
        }
    }

    /**
     * This group always ends with a separator, unlike the groups that take a flag.
     */
    public void addZoomItems(JPopupMenu menu) {
        add(menu, "Zoom_In", e -> m_window.onZoomIn());
        add(menu, "Zoom_Out", e -> m_window.onZoomOut());
        add(menu, "Go_To_Now", e -> m_window.onGoToNow());
        menu.addSeparator();
    }

    public void addStudyItems(JPopupMenu menu, boolean separator) {
        add(menu, "Studies", e -> m_window.onShowMoreStudies());
        if (separator) {
            menu.addSeparator();
        }
    }

    public void addDrawingItems(JPopupMenu menu) {
        add(menu, "Add_Arrow", e -> m_window.onAddArrow());
        add(menu, "Add_Text", e -> m_window.onAddTextAnnotation());
        add(menu, "Trendline", e -> m_window.onAddTrendline());
        add(menu, "Fibonacci", e -> m_window.onAddFibonacciLine());
        add(menu, "Add_Alert", e -> m_window.onAddAlert());
        menu.addSeparator();
    }

    public void addCrosshairItems(JPopupMenu menu) {
        add(menu, "Crosshair", e -> m_window.onToggleCrosshair());
    }

    public void addDisplayItems(JPopupMenu menu, boolean separator) {
        if (separator) {
            menu.addSeparator();
        }
        add(menu, "Legend", e -> m_window.onToggleLegend());
        add(menu, "Volume", e -> m_window.onShowHideVolume());
        add(menu, "Time_and_Sales", e -> m_window.onTimeSales());
        // The new item starts in the last state set, so a menu built while refresh is off shows it
        // disabled.
        JMenuItem refresh = add(menu, "Refresh", e -> m_window.onRefresh());
        refresh.setEnabled(m_refreshEnabled);
        m_refreshItems.add(refresh);
    }

    /**
     * Applies the state to every Refresh item made so far, in every menu this builder filled.
     */
    public void setRefreshEnabled(boolean enabled) {
        m_refreshEnabled = enabled;
        for (JMenuItem item : m_refreshItems) {
            item.setEnabled(enabled);
        }
    }

    public void addUndoItems(JPopupMenu menu, boolean separator) {
        add(menu, "Undo", e -> m_window.onUndo());
        add(menu, "Redo", e -> m_window.onRedo());
        if (separator) {
            menu.addSeparator();
        }
    }

    public void addAnnotationItems(JPopupMenu menu, boolean separator) {
        if (separator) {
            menu.addSeparator();
        }
        add(menu, "Remove_All_Text", e -> m_window.onRemoveAllText());
        add(menu, "Remove_Marker", e -> m_window.onRemoveMarker());
        add(menu, "Remove_All_Markers", e -> m_window.onRemoveAllMarker());
        add(menu, "Clear_All_Annotations", e -> m_window.onClearAllAnnotation());
    }

    /**
     * Open and save commands for charts, then for templates, split by a separator that is always
     * added.
     */
    public void addTemplateItems(JPopupMenu menu, boolean separator) {
        add(menu, "Open_Chart", e -> m_window.onOpenChart());
        add(menu, "Save_Chart", e -> m_window.onSaveChart());
        add(menu, "Open_Chart_Image", e -> m_window.onOpenChartImage());
        menu.addSeparator();
        add(menu, "Open_Template", e -> m_window.onOpenChartTemplate());
        add(menu, "Save_Template", e -> m_window.onSaveChartTemplate());
        add(menu, "Save_Template_As", e -> m_window.onSaveChartTemplateAs());
        if (separator) {
            menu.addSeparator();
        }
    }

    /**
     * Starts with its own separator, so it takes no flag.
     */
    public void addPrintItems(JPopupMenu menu) {
        menu.addSeparator();
        add(menu, "Print", e -> m_window.onPrint());
        add(menu, "Save_Image", e -> m_window.onSaveImage());
    }
}
