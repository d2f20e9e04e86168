/*
 * Pairs an event name with the numeric id TelemetryManager gives it; both values are fixed.
 */
package feature.telemetry;

public class TelemetryEventDefinition {
    private final int m_id;
    private final String m_name;

    public TelemetryEventDefinition(int id, String name) {
        m_id = id;
        m_name = name;
    }

    public int getId() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }
}
