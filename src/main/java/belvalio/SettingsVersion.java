/*
 * A settings version made of a major and a minor number; the no-argument form gives 0.0, and
 * createCurrent takes both numbers from ValueFormatter's constants.
 */
package belvalio;

import jfix.ValueFormatter;

public class SettingsVersion extends WindowsSettingsVersion {

    public SettingsVersion() {
        this(0, 0);
    }

    public SettingsVersion(int major, int minor) {
        super(major, minor);
    }

    public static SettingsVersion createCurrent() {
        return new SettingsVersion(
                ValueFormatter.SETTINGS_MAJOR, ValueFormatter.SETTINGS_MINOR);
    }
}
