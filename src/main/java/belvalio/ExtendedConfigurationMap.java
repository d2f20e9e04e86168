/*
 * Name-keyed map that the XML layer reads and writes as a MapOfXmlables, with typed lookups over
 * its values.
 */
package belvalio;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import feature.desktop.ContainerTabsConfiguration;
import feature.desktop.DesktopConfiguration;

import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

/**
 * The extended configurations of one window, by name.
 */
@SuppressWarnings("serial")
public class ExtendedConfigurationMap extends HashMap<String, Object> implements MapOfXmlables<String>, DontObfuscate {

    /**
     * The value classes offered to MapOfXmlables, covering the extended configurations of this
     * package and the desktop ones of feature.desktop.
     */
    private static final Class<?>[] ALL_SUPPORTED_CLASSES = {
        BladeTabsConfiguration.class,
        CheckBoxConfiguration.class,
        InternalFrameConfiguration.class,
        SplitConfiguration.class,
        TabPaneConfiguration.class,
        PropertyConfiguration.class,
        SortableTableConfiguration.class,
        ContractSearchConfiguration.class,
        ContainerTabsConfiguration.class,
        DesktopConfiguration.class,
    };

    @Override public Class<String> getKeyClass() {
        return String.class;
    }

    @Override public Class<?>[] getValueClasses() {
        return ALL_SUPPORTED_CLASSES;
    }

    /**
     * Same as get: null for an unknown name.
     */
    public Object lookup(String name) {
        return get(name);
    }

    public <T> Map<String, T> filterByType(Class<T> type) {
        Map<String, T> result = new LinkedHashMap<String, T>();
        // Entries whose value is not of the type, null included, are skipped; the result's order
        // follows this HashMap's iteration.
        for (Map.Entry<String, Object> entry : entrySet()) {
            if (type.isInstance(entry.getValue())) {
                result.put(entry.getKey(), type.cast(entry.getValue()));
            }
        }
        return result;
    }

    public <T> Map<String, T> getAllOfType(Class<T> type) {
        // Same result as filterByType.
        return filterByType(type);
    }

    public void removeKeys(Collection<String> keys) {
        for (String key : keys) {
            // Names not in the map are ignored.
            remove(key);
        }
    }
}
