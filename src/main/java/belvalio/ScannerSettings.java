/*
 * Groups the scanners' column data: a ColumnConfig whose maps are keyed by scan label or subtitle,
 * a ScannerColumnSettings kept only in memory, and the rate display type. Every getter builds its
 * object on first call, so callers never see null.
 */
package belvalio;

import java.util.HashMap;
import java.util.Map;

import jcolumn.Columns;

import jexec.ArColumnInfo;

import jtable.layout.ScannerColumnSettings;

import mivalia.DontObfuscate;

/** The scanners' column settings: the columns kept per scan label and per layout key. */
public class ScannerSettings implements DontObfuscate {
    private ColumnConfig m_columnConfig;
    /**
     * Transient, so Java serialization skips it; columnSettings() builds it empty on demand.
     */
    private transient ScannerColumnSettings m_columnSettings;
    private DisplayType m_displayType = DisplayType.NORMAL;

    /** Per scan label: the subscribed columns, the user's column order and sort; per subtitle: the projection columns. */
    public static class ColumnConfig implements DontObfuscate {
        private Map<String, Columns> m_subscriptionColumns;
        private Map<String, Columns> m_columnOrders;
        private Map<String, ArColumnInfo> m_projectionColumns;
        private Map<String, Integer> m_sortOrders;

        /**
         * These are plain HashMaps created on first call. Callers put and remove entries directly,
         * and these getters take no lock.
         */
        public Map<String, Columns> getSubscriptionColumns() {
            if (m_subscriptionColumns == null) {
                m_subscriptionColumns = new HashMap<>();
            }
            return m_subscriptionColumns;
        }

        public Map<String, Columns> getColumnOrders() {
            if (m_columnOrders == null) {
                m_columnOrders = new HashMap<>();
            }
            return m_columnOrders;
        }

        /** Per scan label: the id of the column its rows are sorted by, negative when descending. */
        public Map<String, Integer> getSortOrders() {
            if (m_sortOrders == null) {
                m_sortOrders = new HashMap<>();
            }
            return m_sortOrders;
        }

        public Map<String, ArColumnInfo> getProjectionColumns() {
            if (m_projectionColumns == null) {
                m_projectionColumns = new HashMap<>();
            }
            return m_projectionColumns;
        }
    }

    /**
     * Returns the same ColumnConfig on every call once it exists, so edits go straight into these
     * settings.
     */
    public ColumnConfig getColumnConfig() {
        if (m_columnConfig == null) {
            m_columnConfig = new ColumnConfig();
        }
        return m_columnConfig;
    }

    /** The scanner tables' columns by layout key. */
    public synchronized ScannerColumnSettings columnSettings() {
        // Synchronized so concurrent first calls share one instance.
        if (m_columnSettings == null) {
            m_columnSettings = new ScannerColumnSettings();
        }
        return m_columnSettings;
    }

    /** How the scanners' rate columns show their rates. */
    public DisplayType getDisplayType() {
        return m_displayType;
    }

    /**
     * Accepts null; no default is put back.
     */
    public void setDisplayType(DisplayType displayType) {
        m_displayType = displayType;
    }
}
