/*
 * SelectorState returns lambdas of this type, and SelectionTracker calls remove on them when it is
 * destroyed.
 */
package feature.selector;

/**
 * Returned by a listener's registration; removing it unregisters the listener.
 */
public interface FeatureRegistration {

    void remove();
}
