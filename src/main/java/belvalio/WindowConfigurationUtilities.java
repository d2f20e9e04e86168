/*
 * Stores string properties in a window configuration's extended configuration map, wrapping each
 * value in a PropertyConfiguration. Flags are the same properties holding "true". Reads ignore an
 * entry of another type under the same name, and removal leaves such an entry in place.
 */
package belvalio;

/**
 * Named string properties of a window configuration (desktop tab, container marker and title,
 * premade and anchor markers), kept in its extended configuration as PropertyConfiguration entries.
 */
public final class WindowConfigurationUtilities {

    private WindowConfigurationUtilities() {
    }

    public static String getProperty(WindowConfiguration config, String name) {
        // An entry that is absent and an entry that is not a PropertyConfiguration both read as
        // null.
        Object value = config.getExtendedConfiguration(name);
        return value instanceof PropertyConfiguration ? ((PropertyConfiguration) value).getValue() : null;
    }

    public static boolean hasProperty(WindowConfiguration config, String name) {
        return getProperty(config, name) != null;
    }

    /**
     * The value of the first of the names that is set.
     */
    public static String getFirstProperty(WindowConfiguration config, String... names) {
        // Names are tried in the given order; with no names at all the result is null.
        for (String name : names) {
            String value = getProperty(config, name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * A null value removes the property.
     */
    public static void setProperty(WindowConfiguration config, String name, String value) {
        if (value == null) {
            removeProperty(config, name);
        } else {
            config.putExtendedConfiguration(name, new PropertyConfiguration(value));
        }
    }

    public static boolean getFlag(WindowConfiguration config, String name) {
        // parseBoolean ignores case, and a missing property gives false.
        return Boolean.parseBoolean(getProperty(config, name));
    }

    /**
     * A cleared flag is removed rather than kept as false.
     */
    public static void setFlag(WindowConfiguration config, String name, boolean value) {
        setProperty(config, name, value ? Boolean.TRUE.toString() : null);
    }

    public static void removeProperty(WindowConfiguration config, String name) {
        // Only a PropertyConfiguration is removed; another kind of entry under the same name
        // stays.
        if (config.getExtendedConfiguration(name) instanceof PropertyConfiguration) {
            config.removeExtendedConfiguration(name);
        }
    }
}
