/*
 * Builds an error request by filling the base request JSON with the session start time, the error
 * request type, the current time and the client message as data, and records the message length as
 * the data length; any failed put is logged and the rest is skipped.
 */
package feature.telemetry;

import feature.telemetry.shared.TelemetryBaseRequest;
import feature.telemetry.shared.TelemetryConstants;

import org.json.JSONObject;

public class TelemetryRequestError extends TelemetryBaseRequest {

    public TelemetryRequestError(long startSessionTime, String clientErrorMessage) {
        JSONObject jsonObject = getRequestJson();
        // A null message throws here, outside the try, so construction fails instead of being
        // logged.
        setDataLength(clientErrorMessage.length());

        try {
            jsonObject.put(TelemetryConstants.RequestKey.SESSION_START_TIME.jsonValue(), startSessionTime);
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_TYPE.jsonValue(), TelemetryConstants.RequestValue.ERROR.jsonValue());
            jsonObject.put(TelemetryConstants.RequestKey.CURRENT_TIME.jsonValue(), getCurrentTime());
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_DATA.jsonValue(), clientErrorMessage);
        } catch (Exception ex) {
            log.error(ex);
        }
    }
}
