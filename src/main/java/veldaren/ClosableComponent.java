/*
 * A single-method contract with no default; each implementer decides what close releases.
 */
package veldaren;

/**
 * A component that releases what it holds when its window closes.
 */
public interface ClosableComponent {
    void close();
}
