/*
 * Keeps order-entry state for the session, here the OCA group names entered so far.
 */
package jclient;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** What order entry remembers in the session, such as the OCA groups the user has entered. */
public class OrderSupport {
    /**
     * Keeps names in the order they were first entered and drops duplicates. The getter hands out
     * this shared set itself.
     */
    private final Set<String> m_ocaGroups = Collections.synchronizedSet(new LinkedHashSet<>());

    public Set<String> getOcaGroups() {
        return m_ocaGroups;
    }
}
