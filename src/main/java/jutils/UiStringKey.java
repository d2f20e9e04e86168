/*
 * Pairs an id with a default text through two getters.
 */
package jutils;

/** A text of the user interface that a server configuration may replace: its id and its default. */
public interface UiStringKey {
    String getId();

    String getDefaultValue();
}
