/*
 * Feature selector listener that ignores which feature changed and in which direction, and always
 * calls the panel's onFeatureChange.
 */
package feature.buttons.configure;

import feature.selector.FeatureListener;
import feature.selector.SelectorType;

/** A feature switched on or off in the feature selector changes which buttons the page lists. */
class FeatureChangeListener implements FeatureListener {
    private final ButtonGroupConfigPanel m_panel;

    FeatureChangeListener(ButtonGroupConfigPanel panel) {
        m_panel = panel;
    }

    @Override
    public void featureChanged(SelectorType type, boolean enabled) {
        m_panel.onFeatureChange();
    }
}
