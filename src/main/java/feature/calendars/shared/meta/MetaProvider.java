/*
 * Holds the definitions of event kinds by code in a ConcurrentHashMap, so adds and lookups can
 * come from different threads. Adding a definition whose code is already present replaces the old
 * one. Lookups never return null.
 */
package feature.calendars.shared.meta;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The definitions of the kinds of calendar event, by calendar code.
 */
public class MetaProvider {

    /** The definitions by code. */
    public static class Definitions {
        private final Map<String, MetaDefinition> m_definitions = new ConcurrentHashMap<>();

        public void add(MetaDefinition definition) {
            // ConcurrentHashMap rejects null keys, so adding a definition with a null code throws.
            m_definitions.put(definition.getCode(), definition);
        }

        /** The definition of the code; a code without one gets an empty definition. */
        public MetaDefinition getDefinition(String code) {
            MetaDefinition definition = code == null ? null : m_definitions.get(code);
            // The fallback is a new empty definition on each call and is never stored, so fields
            // added to it are lost. A null code skips the map, which would reject it, and also
            // gets a fallback.
            return definition != null ? definition : new MetaDefinition(code);
        }
    }

    private final Definitions m_definitions = new Definitions();

    public Definitions getDefinitions() {
        return m_definitions;
    }
}
