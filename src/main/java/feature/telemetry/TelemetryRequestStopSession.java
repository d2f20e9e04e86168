/*
 * Builds a stop-session request holding only the session start time, the stop type and the current
 * time; it adds no data and sets no data length, and a failed put is logged.
 */
package feature.telemetry;

import feature.telemetry.shared.TelemetryBaseRequest;
import feature.telemetry.shared.TelemetryConstants;

import org.json.JSONObject;

public class TelemetryRequestStopSession extends TelemetryBaseRequest {

    public TelemetryRequestStopSession(long startSessionTime) {
        JSONObject jsonObject = getRequestJson();
        try {
            jsonObject.put(TelemetryConstants.RequestKey.SESSION_START_TIME.jsonValue(), startSessionTime);
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_TYPE.jsonValue(), TelemetryConstants.RequestValue.STOP_SESSION.jsonValue());
            jsonObject.put(TelemetryConstants.RequestKey.CURRENT_TIME.jsonValue(), getCurrentTime());
        } catch (Exception ex) {
            log.error(ex);
        }
    }
}
