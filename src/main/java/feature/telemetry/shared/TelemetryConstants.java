/*
 * Gives each event type, request key and request kind the short string written for it in the
 * telemetry JSON, which callers read through jsonValue.
 */
package feature.telemetry.shared;

public class TelemetryConstants {

    /**
     * The kind of a recorded event; TelemetryManager merges events only when both the kind and the
     * name match.
     */
    public enum EventType {
        WINDOW_OPEN("wo"), WINDOW_CLOSE("wc"), WINDOW_ACTIVATE("wa"), ACTION("a"), HOTKEY("h"), ERROR("e");

        private final String m_jsonValue;

        EventType(String jsonValue) {
            m_jsonValue = jsonValue;
        }

        public String jsonValue() {
            return m_jsonValue;
        }
    }

    /**
     * Short names for the fields written into a request's JSON.
     */
    public enum RequestKey {
        SESSION_START_TIME("s"), REQUEST_TYPE("t"), CURRENT_TIME("ct"), REQUEST_DATA("d"), BUILD("bv"),
        OPERATING_SYSTEM("os"), CCP_TIME("ccp"), LANGUAGE("l"), PRODUCTION_ACCOUNT("p"), VERSION("v");

        private final String m_jsonValue;

        RequestKey(String jsonValue) {
            m_jsonValue = jsonValue;
        }

        public String jsonValue() {
            return m_jsonValue;
        }
    }

    /**
     * Short names for the kind of each request.
     */
    public enum RequestValue {
        START_SESSION("start"), STOP_SESSION("stop"), EVENT_DEFINITIONS("defs"), EVENT_ARRAY("events"),
        HEALTH_STATUS("health"), ERROR("error");

        private final String m_jsonValue;

        RequestValue(String jsonValue) {
            m_jsonValue = jsonValue;
        }

        public String jsonValue() {
            return m_jsonValue;
        }
    }
}
