/*
 * Only passes the key to ThemedMenu; it adds no behavior of its own.
 */
package veldaren;

/**
 * A themed menu whose title is the text of a language key.
 */
public class DefaultThemedMenu extends ThemedMenu {
    public DefaultThemedMenu(String key) {
        super(key);
    }
}
