/*
 * A Hashtable of window configurations whose keys are built from a primary and a secondary name,
 * and every accessor goes through makeKey. getKeyClass and getValueClasses tell a MapOfXmlables
 * reader to expect String keys and WindowConfiguration values.
 */
package belvalio;

import java.util.Hashtable;

import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

/**
 * The window configurations of a layout keyed "Primary|Secondary" by their two names.
 */
@SuppressWarnings("serial")
public class WindowConfigurationMap extends Hashtable<String, WindowConfiguration> implements MapOfXmlables<String>, DontObfuscate {

    public static final String SEPARATOR = "|";

    private static final Class<?>[] ALL_SUPPORTED_CLASSES = {
        WindowConfiguration.class,
    };

    @Override public Class<String> getKeyClass() {
        return String.class;
    }

    @Override public Class<?>[] getValueClasses() {
        return ALL_SUPPORTED_CLASSES;
    }

    public static String makeKey(String primaryName, String secondaryName) {
        // A null secondary name becomes empty, so ("Main", null) and ("Main", "") share the key
        // "Main|". A null primary name becomes the text "null".
        return primaryName + SEPARATOR + (secondaryName == null ? "" : secondaryName);
    }

    /**
     * Gives the same key as makeKey.
     */
    public static String createKey(String primaryName, String secondaryName) {
        return makeKey(primaryName, secondaryName);
    }

    public Object getConfiguration(String primaryName, String secondaryName) {
        return get(makeKey(primaryName, secondaryName));
    }

    public boolean containsConfiguration(String primaryName, String secondaryName) {
        return containsKey(makeKey(primaryName, secondaryName));
    }

    /**
     * Hashtable takes no null values, so a null config throws NullPointerException. The
     * configuration that was under the key before is returned.
     */
    public WindowConfiguration putConfiguration(String primaryName, String secondaryName, WindowConfiguration config) {
        return put(makeKey(primaryName, secondaryName), config);
    }
}
