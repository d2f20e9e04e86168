/*
 * The callback that ListenerSupport.fireChanged calls on each of its listeners.
 */
package belvalio.event;

/**
 * Told when a settings bean that it listens to has changed.
 */
public interface SettingsListener {

    void settingsChanged();
}
