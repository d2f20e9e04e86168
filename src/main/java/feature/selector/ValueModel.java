/*
 * Receives each flag change from SelectorState, after its feature listeners.
 */
package feature.selector;

public interface ValueModel {

    void valueChanged(SelectorValue value);
}
