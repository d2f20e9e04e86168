/*
 * Passed each listener in turn, it appends every StrategyRuleListener to the caller's list and
 * ignores other objects. With a null template it adds nothing. The caller reads the filled list
 * afterwards.
 */
package feature.pb.data;

import feature.pb.ui.StrategyRuleListener;

import java.util.List;
import java.util.function.Consumer;

/** Gathers the strategy windows among the trading tab's listeners, those that follow the template. */
class ListenerCollector implements Consumer<Object> {
    private final BacktestingToolTemplate m_template;
    private final List<StrategyRuleListener> m_listeners;

    ListenerCollector(BacktestingToolTemplate template, List<StrategyRuleListener> listeners) {
        m_template = template;
        m_listeners = listeners;
    }

    @Override
    public void accept(Object listener) {
        if (listener instanceof StrategyRuleListener && m_template != null) {
            m_listeners.add((StrategyRuleListener) listener);
        }
    }
}
