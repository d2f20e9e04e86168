/*
 * Stores one indicator's class name, parent class name and typed parameters in an ordered map,
 * plus a list of nested sub-indicator settings; copy walks the whole tree.
 */
package belvalio.chart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mivalia.DontObfuscate;

/** The parameters of one indicator, by key, with its sub-indicators. */
public class TwsIndicatorSettings implements DontObfuscate {

    private String m_className;
    private String m_parentClassName;
    /**
     * LinkedHashMap keeps keys in the order they were first put. Putting an existing key replaces
     * its value in place, whatever type it had, and get returns the boxed value, or null when the
     * key is absent.
     */
    private final Map<String, Object> m_values = new LinkedHashMap<>();
    private final List<TwsIndicatorSettings> m_subIndicators = new ArrayList<>();

    public String getClassName() {
        return m_className;
    }

    public void setClassName(String className) {
        m_className = className;
    }

    public String getParentClassName() {
        return m_parentClassName;
    }

    public void setParentClassName(String parentClassName) {
        m_parentClassName = parentClassName;
    }

    public List<TwsIndicatorSettings> getSubIndicators() {
        // Returns the live list, so callers add and remove sub-indicators directly, and a copy
        // made afterwards includes them.
        return m_subIndicators;
    }

    public void putInt(String key, int value) {
        m_values.put(key, value);
    }

    public void putDouble(String key, double value) {
        m_values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        m_values.put(key, value);
    }

    public void putString(String key, String value) {
        // A null string is stored as a null value, which get cannot tell apart from a missing key.
        m_values.put(key, value);
    }

    public Object get(String key) {
        return m_values.get(key);
    }

    public TwsIndicatorSettings copy() {
        TwsIndicatorSettings copy = new TwsIndicatorSettings();
        copy.m_className = m_className;
        copy.m_parentClassName = m_parentClassName;
        // The values can only be Integer, Double, Boolean or String objects, all immutable, so
        // sharing them leaves the copy independent; sub-indicators are copied recursively.
        copy.m_values.putAll(m_values);
        for (TwsIndicatorSettings sub : m_subIndicators) {
            copy.m_subIndicators.add(sub.copy());
        }
        return copy;
    }
}
