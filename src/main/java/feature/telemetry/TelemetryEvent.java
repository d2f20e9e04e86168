/*
 * Holds one telemetry event: its type and id, the wall-clock time when it was built, a repeat
 * counter starting at zero, and an optional subtype, focus value and extra text set later.
 * TelemetryRequestRecordEvents reads these getters to write each event as one entry of its event
 * string.
 */
package feature.telemetry;

import feature.telemetry.shared.TelemetryConstants;

import mivalia.DontObfuscate;

public class TelemetryEvent implements DontObfuscate {

    private final TelemetryConstants.EventType m_type;
    private final long m_time;
    private final String m_eventIdField;
    private int m_count;

    private Object m_subType;
    private int m_hasFocus = -1; // negative until a focus state is set
    private String m_extraData;

    public TelemetryConstants.EventType getType() {
        return m_type;
    }

    public String getEventId() {
        return m_eventIdField;
    }

    public long getTime() {
        return m_time;
    }

    public long getCount() {
        return m_count;
    }

    public Object getSubType() {
        return m_subType;
    }

    public int getFocus() {
        return m_hasFocus;
    }

    public String getExtraData() {
        return m_extraData;
    }

    public void setSubType(Object subType) {
        m_subType = subType;
    }

    public void setFocus(int focus) {
        m_hasFocus = focus;
    }

    public void setExtraData(String data) {
        m_extraData = data;
    }

    /**
     * The time is taken here, not when the event is sent, and is later written as an offset from a
     * base time.
     */
    public TelemetryEvent(TelemetryConstants.EventType eventType, String eventIdField) {
        m_time = System.currentTimeMillis();
        m_count = 0;
        m_type = eventType;
        m_eventIdField = eventIdField;
    }

    /**
     * The events string writes count plus one, so two calls give c=3 and no call leaves c out.
     */
    public void incrementCount() {
        m_count++;
    }

}
