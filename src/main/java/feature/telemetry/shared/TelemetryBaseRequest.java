/*
 * Base of the telemetry requests: subclasses fill the shared JSON object, and its text from
 * toString is what TelemetryManager.send posts.
 */
package feature.telemetry.shared;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class TelemetryBaseRequest {
    protected static final Logger log = LogManager.getLogger(TelemetryBaseRequest.class);

    private final JSONObject m_requestJson = new JSONObject();
    /**
     * Set by subclasses through setDataLength; it stays zero until they do.
     */
    private int m_dataLength;

    public JSONObject getRequestJson() {
        return m_requestJson;
    }

    public int getDataLength() {
        return m_dataLength;
    }

    protected void setDataLength(int dataLength) {
        m_dataLength = dataLength;
    }

    protected long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return m_requestJson.toString();
    }
}
