/*
 * Holds one shared OptionModel and a thread-safe set of the chain keys to keep computing; keys
 * match by equals and hashCode.
 */
package optionmodel;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The option model that values the option chains the user has open: which chains it keeps
 * computing, and the model it computes with.
 */
public class OptionModelEngine {

    private final OptionModel m_model = new OptionModel();
    private final Set<Object> m_subscribed = ConcurrentHashMap.newKeySet();

    public OptionModel model() {
        return m_model;
    }

    public void setSubscribed(Object chainKey, boolean subscribed) {
        // Adding a key twice or removing an absent one changes nothing; a null key throws
        // NullPointerException in the concurrent set.
        if (subscribed)
            m_subscribed.add(chainKey);
        else
            m_subscribed.remove(chainKey);
    }

    public boolean isSubscribed(Object chainKey) {
        return m_subscribed.contains(chainKey);
    }
}
