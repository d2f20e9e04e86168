/*
 * Builds a health status request: the base request JSON gets the session start time, the health
 * status type, the current time and the given status string as data, whose length becomes the data
 * length. A null status string throws before the try; a failed put is logged.
 */
package feature.telemetry;

import feature.telemetry.shared.TelemetryBaseRequest;
import feature.telemetry.shared.TelemetryConstants;

import org.json.JSONObject;

public class TelemetryRequestRecordHealthStatus extends TelemetryBaseRequest {

    public TelemetryRequestRecordHealthStatus(long startSessionTime, String healthStatusString) {
        JSONObject jsonObject = getRequestJson();
        setDataLength(healthStatusString.length());

        try {
            jsonObject.put(TelemetryConstants.RequestKey.SESSION_START_TIME.jsonValue(), startSessionTime);
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_TYPE.jsonValue(), TelemetryConstants.RequestValue.HEALTH_STATUS.jsonValue());
            jsonObject.put(TelemetryConstants.RequestKey.CURRENT_TIME.jsonValue(), getCurrentTime());
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_DATA.jsonValue(), healthStatusString);
        } catch (Exception ex) {
            log.error(ex);
        }
    }
}
