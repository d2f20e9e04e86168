/*
 * An immutable snapshot of two string lists: the constructor copies them and the getters hand out
 * read-only views of the copies.
 */
package feature.destination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The desks and work groups the user may route OMS orders to, as the server sends them.
 */
public class DeskRouteData {

    private final List<String> m_desks;
    private final List<String> m_workGroups;

    public DeskRouteData(List<String> desks, List<String> workGroups) {
        // Copying means later changes to the caller's lists never reach this object; a null list
        // throws here.
        m_desks = new ArrayList<>(desks);
        m_workGroups = new ArrayList<>(workGroups);
    }

    public List<String> getDesks() {
        return Collections.unmodifiableList(m_desks);
    }

    public List<String> getWorkGroups() {
        return Collections.unmodifiableList(m_workGroups);
    }
}
