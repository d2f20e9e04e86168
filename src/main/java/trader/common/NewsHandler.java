/*
 * Extends DefaultNewsHandler with one list of alert names.
 */
package trader.common;

import java.util.ArrayList;
import java.util.List;

import jtable.layout.DefaultNewsHandler;

/** The news handler of a quote table: it also keeps the news alerts that the table asked for. */
public class NewsHandler extends DefaultNewsHandler
{
    private final List<String> m_dowJonesAlerts = new ArrayList<>();

    /**
     * Returns the live list itself, so callers add and remove alerts in place.
     */
    public List<String> getDowJonesAlerts()
    {
        return m_dowJonesAlerts;
    }
}
