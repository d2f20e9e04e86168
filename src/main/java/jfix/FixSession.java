/*
 * Interface with one query: whether the session tool is currently enabled.
 */
package jfix;

/**
 * A tool that runs over the session's message channel and may be switched off.
 */
public interface FixSession {

    boolean isEnabled();
}
