/*
 * Feature listener that redraws one account table on every feature switch; the selector type and
 * the enabled flag are ignored, so any toggle causes a refresh.
 */
package jalrotor.portfolio;

import feature.selector.FeatureListener;
import feature.selector.SelectorType;

import jalrotor.AccountTable;

/** Shows the table again when a feature is switched on or off. */
class FeatureChangeHandler implements FeatureListener {
    private final AccountTable<?, ?> m_table;

    FeatureChangeHandler(AccountTable<?, ?> table) {
        m_table = table;
    }

    @Override
    public void featureChanged(SelectorType type, boolean enabled) {
        m_table.refreshView();
    }
}
