/*
 * Keeps per-contract index capabilities and native-data flags in concurrent collections, a
 * listener list, and one static switch for showing native top. appliesTo combines a contract's
 * capability with that switch, and showCalculatedIndex uses it to label a popup. Contracts never
 * recorded read as NONE and as lacking native data.
 */
package generictick;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jclient.MarketData;
import jclient.record.KeepAlivePreference;

import trader.configuration.ConfigListener;

/**
 * The index capabilities the server reported (calculated and/or native top of book), which
 * contracts have native data, and whether native top is shown where both exist.
 */
public class MarketRules {

    /**
     * Static, so one setting holds for every instance; volatile, so a change made on one thread is
     * seen by readers on others.
     */
    private static volatile boolean s_showNativeTop;

    /**
     * ConcurrentHashMap rejects null keys and values, so recording a null contract or a null
     * capability throws NullPointerException. Readers may run alongside writers.
     */
    private final Map<MarketData, IndexCapability> m_capabilities = new ConcurrentHashMap<>();
    private final Set<MarketData> m_nativeData = ConcurrentHashMap.newKeySet();
    private final List<ConfigListener> m_listeners = new CopyOnWriteArrayList<>();

    public static boolean showNativeTop() {
        return s_showNativeTop;
    }

    public static void showNativeTop(boolean show) {
        s_showNativeTop = show;
    }

    /**
     * A null contract, or one with no recorded capability, gives NONE, never null.
     */
    public IndexCapability capability(MarketData marketData) {
        IndexCapability c = marketData == null ? null : m_capabilities.get(marketData);
        return c == null ? IndexCapability.NONE : c;
    }

    public void capability(MarketData marketData, IndexCapability capability) {
        m_capabilities.put(marketData, capability);
    }

    public boolean hasNativeData(MarketData marketData, KeepAlivePreference preference) {
        // True only for a non-null contract added through nativeData.
        return marketData != null && m_nativeData.contains(marketData);
    }

    public void nativeData(MarketData marketData, boolean has) {
        if (has)
            m_nativeData.add(marketData);
        else
            m_nativeData.remove(marketData);
    }

    /** True when the contract's top comes calculated, i.e. native top is not shown for it. */
    public boolean appliesTo(MarketData marketData, Object preference) {
        // CALCULATED gives true, and CALCULATED_AND_NATIVE gives true only while native top is
        // hidden; NATIVE and NONE give false.
        IndexCapability c = capability(marketData);
        return c == IndexCapability.CALCULATED || (c == IndexCapability.CALCULATED_AND_NATIVE && !showNativeTop());
    }

    /** Shows at the mouse which top the index's price line comes from. */
    public void showCalculatedIndex(MarketData marketData, java.awt.event.MouseEvent e) {
        // Reads the static switch at click time, so the label follows the current setting.
        String source = appliesTo(marketData, null) ? "calculated index price" : "native index price";
        javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
        popup.add(new javax.swing.JLabel(" " + marketData.getDescription() + ": " + source + " "));
        // Shown at the event's position on its own component; a null contract would fail at
        // getDescription.
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    public void addListener(ConfigListener listener) {
        // CopyOnWriteArrayList lets listeners be added or removed while another thread iterates; a
        // listener added twice is kept twice.
        m_listeners.add(listener);
    }

    public void removeListener(ConfigListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * Returns the live list, so changes made through it change the registrations.
     */
    public List<ConfigListener> listeners() {
        return m_listeners;
    }
}
