/*
 * The two calls run in opposite directions: scrapeSettings copies the component's state out, and
 * applySettings copies it back in.
 */
package belvalio;

/**
 * A component whose state (selected tab, divider, columns) is kept in the saved layout: it writes
 * its state into its settings holder and reads it back from there.
 */
public interface ISettingsAware {

    void scrapeSettings();

    void applySettings();
}
