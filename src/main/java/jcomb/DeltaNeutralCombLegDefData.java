/*
 * Ties an owner to a combo definition and an integer-keyed cache. cache() returns the live map,
 * which callers fill directly. setComboInfo leaves the cache untouched, so clearCache has to be
 * called separately to drop entries built from an earlier definition.
 */
package jcomb;

import java.util.HashMap;
import java.util.Map;

import jfix.ComboLegInfo;

/**
 * The combo definition a delta neutral order was validated with, and the leg definitions looked
 * up from it since.
 */
public class DeltaNeutralCombLegDefData {

    private final Object m_owner;
    private ComboLegInfo m_comboInfo;
    private final Map<Integer, Object> m_cache = new HashMap<>();

    public DeltaNeutralCombLegDefData(Object owner) {
        m_owner = owner;
    }

    public Object owner() {
        return m_owner;
    }

    public ComboLegInfo getComboInfo() {
        return m_comboInfo;
    }

    public void setComboInfo(ComboLegInfo comboInfo) {
        m_comboInfo = comboInfo;
    }

    public Map<Integer, Object> cache() {
        return m_cache;
    }

    public void clearCache() {
        m_cache.clear();
    }
}
