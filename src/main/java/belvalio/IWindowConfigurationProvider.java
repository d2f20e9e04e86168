/*
 * Implementers supply only the configuration; on each call, settingsContent asks that
 * configuration for its DefaultContent by class.
 */
package belvalio;

/**
 * A window that knows its saved configuration; components without a content of their own keep
 * their settings in the window's DefaultContent.
 */
public interface IWindowConfigurationProvider {

    WindowConfiguration getWindowConfiguration();

    default AbstractContent settingsContent() {
        return getWindowConfiguration().getOrCreateContent(DefaultContent.class);
    }
}
