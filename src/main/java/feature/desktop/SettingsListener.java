/*
 * DesktopSettings calls every registered listener with itself on each refresh.
 */
package feature.desktop;

/**
 * Told when the settings of a desktop (its lock) changed.
 */
public interface SettingsListener {

    void settingsChanged(DesktopSettings settings);
}
