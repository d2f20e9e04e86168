/*
 * SelectorState calls this only after a feature's flag has really changed, passing the new value.
 */
package feature.selector;

public interface FeatureListener {

    void featureChanged(SelectorType type, boolean enabled);
}
