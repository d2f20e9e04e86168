/*
 * The parser builds one per row from the row name and a status. The status is UNCONFIRMED only
 * when the row says confirmed=false. The IPO terms are null for every event that isn't an IPO.
 */
package feature.calendars.content.data;

/**
 * What a calendar event is: its name, the status of its date, and the IPO terms of an IPO.
 */
public class EventDetails {

    private final String m_name;
    private final EventStatus m_status;
    private final IpoInfo m_ipoInfo;

    public EventDetails(String name, EventStatus status, IpoInfo ipoInfo) {
        m_name = name;
        m_status = status;
        m_ipoInfo = ipoInfo;
    }

    public String getName() {
        return m_name;
    }

    public EventStatus getStatus() {
        return m_status;
    }

    public IpoInfo getIpoInfo() {
        return m_ipoInfo;
    }
}
