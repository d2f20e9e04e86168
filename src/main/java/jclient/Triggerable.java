/*
 * Base for indicators that can be armed and cancelled and that carry a trigger value of their own.
 * All instances share one static Context, and so one TriggerManager that holds a trigger value per
 * contract.
 */
package jclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An indicator that trigger() arms with its trigger value and cancel() disarms; its context holds
 * the armed triggers by contract.
 */
public abstract class Triggerable {
    /**
     * There is one context for the whole class; getContext returns it in every subclass that does
     * not override it.
     */
    private static final Context s_context = new Context();
    private Object m_triggerValue;

    /** The triggers armed for contracts. */
    public static class TriggerManager {
        private final Map<MarketData, Object> m_triggers = new ConcurrentHashMap<>();

        public void register(MarketData contract, Object value) {
            // A null value unregisters the contract, because ConcurrentHashMap cannot hold null;
            // getTrigger then returns null.
            if (value == null) {
                m_triggers.remove(contract);
            } else {
                m_triggers.put(contract, value);
            }
        }

        public Object getTrigger(MarketData contract) {
            return m_triggers.get(contract);
        }

        public void clearTriggers() {
            m_triggers.clear();
        }
    }

    public static class Context {
        private final TriggerManager m_triggerManager = new TriggerManager();

        public TriggerManager getTriggerManager() {
            return m_triggerManager;
        }
    }

    public abstract boolean isValid();

    public abstract void trigger();

    public abstract void cancel();

    protected Context getContext() {
        return s_context;
    }

    public Object getTriggerValue() {
        return m_triggerValue;
    }

    public void setTriggerValue(Object value) {
        // The instance's own value is separate from anything registered in the manager.
        m_triggerValue = value;
    }

    @Override
    public String toString() {
        return "triggerValue [" + m_triggerValue + "]";
    }
}
