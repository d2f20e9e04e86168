/*
 * Carries the message a configuration page gives when its values are refused; ConfigureDialog
 * shows the message and keeps its window open.
 */
package feature.configure;

/**
 * Thrown by a configuration page whose values can't be applied; the dialog shows the message and
 * keeps the page open.
 */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
