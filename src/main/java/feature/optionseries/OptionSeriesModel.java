/*
 * Bundles the per-table state of a series view: a style, width settings, view options, and the
 * view style, whose value also serves as the view key. Widths live in Settings under the view key
 * and model column index, so one Settings object holds the widths of several views side by side.
 * Every column event (width change, drag, sort) ends in storeWidths, which sums the current view's
 * user-set column widths into the total width.
 */
package feature.optionseries;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What an option series table shows and keeps: its view (classic or the series style, under a view
 * key), the column widths of each view, and the view's options.
 */
public class OptionSeriesModel {
    /** The widths a series view keeps: the ideal and user-set width of each model column, and the total. */
    public static class Settings {
        /**
         * Both maps use "viewKey/modelIndex" strings built by key, and a missing key reads as 0.
         */
        private final Map<String, Integer> m_idealWidths = new HashMap<>();
        private final Map<String, Integer> m_columnWidths = new HashMap<>();
        private int m_totalWidth;
        /**
         * A shared counter handed in from outside; it is null until setDragCounter is called, and
         * this class only stores it.
         */
        private AtomicInteger m_dragCounter;

        private static String key(int modelIndex, Object viewKey) {
            // Example: view key LIST_VIEW_STYLE and column 3 give "LIST_VIEW_STYLE/3"; the reset
            // and total methods match on the key plus the slash, so one view's key cannot match
            // another that merely starts with it.
            return viewKey + "/" + modelIndex;
        }

        public AtomicInteger dragCounter() {
            return m_dragCounter;
        }

        public void setDragCounter(AtomicInteger counter) {
            m_dragCounter = counter;
        }

        public int idealWidth(int modelIndex, Object viewKey) {
            return m_idealWidths.getOrDefault(key(modelIndex, viewKey), 0);
        }

        public void setIdealWidth(int modelIndex, int width, Object viewKey) {
            m_idealWidths.put(key(modelIndex, viewKey), width);
        }

        public void resetIdealWidths(Object viewKey) {
            // Removes only this view's entries, so the other view's widths survive the reset.
            m_idealWidths.keySet().removeIf(k -> k.startsWith(viewKey + "/"));
        }

        public int columnWidth(int modelIndex, Object viewKey) {
            return m_columnWidths.getOrDefault(key(modelIndex, viewKey), 0);
        }

        public void setColumnWidth(int modelIndex, int width, Object viewKey) {
            m_columnWidths.put(key(modelIndex, viewKey), width);
        }

        public void resetColumnWidths(Object viewKey) {
            m_columnWidths.keySet().removeIf(k -> k.startsWith(viewKey + "/"));
        }

        public int totalWidth() {
            return m_totalWidth;
        }

        public void setTotalWidth(int totalWidth) {
            m_totalWidth = totalWidth;
        }

        int totalOf(Object viewKey) {
            int total = 0;
            // Sums only the user-set column widths, not the ideal ones. For example, columns 0 and
            // 1 of the view at 80 and 120 give 200, and a view with none set gives 0.
            for (Map.Entry<String, Integer> e : m_columnWidths.entrySet()) {
                if (e.getKey().startsWith(viewKey + "/")) {
                    total += e.getValue();
                }
            }
            return total;
        }
    }

    /** How a series view lays out: a fixed total width, and the hovered buy or sell cell highlighted. */
    public static class ViewOptions {
        private boolean m_fixedWidth;
        /**
         * Hover highlighting starts on, and this class has no setter for it.
         */
        private boolean m_highlightHoveredCell = true;

        public boolean isFixedWidth() {
            return m_fixedWidth;
        }

        public void setFixedWidth(boolean fixedWidth) {
            m_fixedWidth = fixedWidth;
        }

        public boolean highlightHoveredCell() {
            return m_highlightHoveredCell;
        }
    }

    /** The colors of a series view. */
    public static class Style {
        public java.awt.Color getStrikeHeaderBackground() {
            // A new, brighter colour is derived on every call rather than cached.
            return jutils.Colors.SERIES_BACKGROUND.brighter();
        }
    }

    private final Style m_style = new Style();
    private final Settings m_settings = new Settings();
    private final ViewOptions m_viewOptions = new ViewOptions();
    private final OptionSeriesViewStyle m_viewStyle;
    /**
     * Fixed at construction; a table that switches between classic and series view needs a new
     * model.
     */
    private final boolean m_classicView;

    public OptionSeriesModel(OptionSeriesViewStyle viewStyle, boolean classicView) {
        m_viewStyle = viewStyle;
        m_classicView = classicView;
    }

    public boolean isClassicView() {
        return m_classicView;
    }

    public Object viewKey() {
        // The view style itself is the key, so its toString, the enum constant name, forms the
        // prefix of the width keys.
        return m_viewStyle;
    }

    public Style style() {
        return m_style;
    }

    public Settings settings() {
        return m_settings;
    }

    public ViewOptions viewOptions() {
        return m_viewOptions;
    }

    /** The total of the view's column widths becomes its fixed width. */
    public void storeWidths() {
        // The total is recomputed from scratch on each call, so repeated calls are harmless.
        m_settings.setTotalWidth(m_settings.totalOf(viewKey()));
    }

    /** The view's widths after the columns changed: the total follows the columns' widths. */
    public void refreshColumns() {
        storeWidths();
    }

    public void onColumnWidthChanged() {
        storeWidths();
    }

    public void onColumnDragged() {
        // Drags and sorts go through refreshColumns, which ends in storeWidths just as a width
        // change does.
        refreshColumns();
    }

    public void onSorted() {
        refreshColumns();
    }
}
