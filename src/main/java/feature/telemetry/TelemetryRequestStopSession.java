package feature.telemetry;

import feature.telemetry.shared.TelemetryBaseRequest;
import feature.telemetry.shared.TelemetryConstants;

import org.json.h;

public class TelemetryRequestStopSession extends TelemetryBaseRequest {

    /**
     * This constructor puts no REQUEST_DATA and never calls setDataLength.
     */
    public TelemetryRequestStopSession(long startSessionTime) {
        h jsonObject = getRequestJson();
        try {
            jsonObject.b(TelemetryConstants.RequestKey.SESSION_START_TIME.jsonValue(), startSessionTime);
            jsonObject.c(TelemetryConstants.RequestKey.REQUEST_TYPE.jsonValue(), TelemetryConstants.RequestValue.STOP_SESSION.jsonValue());
            jsonObject.b(TelemetryConstants.RequestKey.CURRENT_TIME.jsonValue(), getCurrentTime());
        } catch (Exception ex) {
            // Put failures are only logged, and the request object is still created.
            log.error(ex);
        }
    }
}
