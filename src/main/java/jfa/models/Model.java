/*
 * Named map of target weights; setTargets copies the map it is given, while both getters return
 * the stored map itself.
 */
package jfa.models;

import java.util.HashMap;
import java.util.Map;

/**
 * An advisor's model portfolio: the target weight (percent) of each contract, keyed by the
 * contract's index as text.
 */
public class Model {

    private final String m_name;
    private Map<String, Double> m_targets = new HashMap<>();

    public Model(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public Map<String, Double> targets() {
        // Returns the same map as getTargets.
        return getTargets();
    }

    public Map<String, Double> getTargets() {
        return m_targets;
    }

    @SuppressWarnings("unchecked")
    public void setTargets(Map targets) {
        // The copy means later changes to the caller's map do not reach the model; the map must be
        // non-null and hold String keys and Double values, which the copy does not check.
        m_targets = new HashMap<>(targets);
    }
}
