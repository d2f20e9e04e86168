/*
 * String-keyed settings map that the XML layer reads and writes as a MapOfXmlables.
 */
package belvalio;

import java.util.HashMap;

import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

/**
 * The settings that the panes and tables of a window keep in its content, by key.
 */
@SuppressWarnings("serial")
public class ContentSettingsMap extends HashMap<String, Object> implements MapOfXmlables<String>, DontObfuscate {

    /**
     * The value classes offered to MapOfXmlables; the scrape methods of AbstractContent store
     * TabPaneConfiguration and SplitConfiguration values here.
     */
    private static final Class<?>[] ALL_SUPPORTED_CLASSES = {
        TabPaneConfiguration.class,
        SplitConfiguration.class,
        SortableTableConfiguration.class,
        PropertyConfiguration.class,
    };

    @Override public Class<String> getKeyClass() {
        return String.class;
    }

    @Override public Class<?>[] getValueClasses() {
        return ALL_SUPPORTED_CLASSES;
    }
}
