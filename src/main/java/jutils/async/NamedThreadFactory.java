/*
 * Adds nothing to jutils.NamedThreadFactory; each instance numbers its own threads starting from
 * 1.
 */
package jutils.async;

/** The thread factory of the asynchronous helpers: daemon threads named by a prefix. */
public class NamedThreadFactory extends jutils.NamedThreadFactory {
    public NamedThreadFactory(String prefix) {
        super(prefix);
    }
}
