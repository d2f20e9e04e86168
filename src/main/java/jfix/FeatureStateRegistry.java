/*
 * Stores FeatureState objects by feature name in a concurrent map and answers whether a feature is
 * fully allowed.
 */
package jfix;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The feature states the server sent at logon, by feature name.
 */
public class FeatureStateRegistry {

    public static final String CALCULATED_INDEX = "CalculatedIndex";

    private final Map<String, FeatureState> m_states = new ConcurrentHashMap<>();

    private static boolean s_disabled;

    public static boolean isDisabled() {
        return s_disabled;
    }

    public FeatureState getState(String feature) {
        // Null is screened here because ConcurrentHashMap rejects null keys.
        return feature == null ? null : m_states.get(feature);
    }

    public void put(FeatureState state) {
        // A later state for the same feature replaces the earlier one.
        m_states.put(state.getFeature(), state);
    }

    public boolean isAllowed(String feature) {
        FeatureState s = getState(feature);
        // An unknown feature counts as not allowed.
        return s != null && !s.isLimited();
    }

    public boolean isCalculatedIndexEnabled() {
        return isAllowed(CALCULATED_INDEX);
    }
}
