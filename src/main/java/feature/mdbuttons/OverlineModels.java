/*
 * Hands out row-marker models for tables. Each model is a set of row objects matched by identity,
 * and a row shows the marker while it is in the set. Every access locks the model, so rows may be
 * set and tested from different threads.
 */
package feature.mdbuttons;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import jccp.MarketDataType;

import jclient.record.KeepAlivePreference;

import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

/**
 * Creates the overline models of the market-data buttons: which rows of a table show the buttons'
 * marker for the kind of data.
 */
public final class OverlineModels {

    private OverlineModels() {
    }

    /**
     * Each call returns a new, empty model, and models share no rows.
     */
    public static <T> OverlineModel<T> create(OverlineDataType type, MarketDataType dataType, KeepAlivePreference preference,
            boolean keepAlive) {
        return new RowSetModel<>();
    }

    /** The rows that carry the marker, by identity. */
    private static final class RowSetModel<T> implements OverlineModel<T> {
        /**
         * Rows that are equal but are distinct objects are marked separately.
         */
        private final Set<T> m_rows = Collections.newSetFromMap(new IdentityHashMap<>());

        @Override
        public synchronized boolean hasOverline(T row) {
            return m_rows.contains(row);
        }

        @Override
        public synchronized void setOverline(T row, boolean value) {
            if (value) {
                m_rows.add(row);
            } else {
                m_rows.remove(row);
            }
        }

        @Override
        public synchronized void clear() {
            m_rows.clear();
        }
    }
}
