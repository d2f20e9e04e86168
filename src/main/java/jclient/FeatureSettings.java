/*
 * Pairs the session's Features with the selector state. isEnabled() is true until the server
 * restricts the features, and isEnabled(type) asks the selector state about one feature type.
 */
package jclient;

import feature.selector.SelectorState;
import feature.selector.SelectorType;

/**
 * The session's feature settings: the features that the user selected in the feature selector,
 * in force while the server has not restricted the session's features to a list of its own.
 */
public class FeatureSettings {
    private final Features m_features;
    private final SelectorState m_selectorState;

    FeatureSettings(Features features, SelectorState selectorState) {
        m_features = features;
        m_selectorState = selectorState;
    }

    public boolean isEnabled() {
        return !m_features.isRestricted();
    }

    public boolean isEnabled(SelectorType type) {
        return m_selectorState.isEnabled(type);
    }
}
