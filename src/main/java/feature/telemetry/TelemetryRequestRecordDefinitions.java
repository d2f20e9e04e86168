/*
 * Builds the request that sends event definitions: the definitions become one comma-joined string,
 * whose length is recorded as the data length and which goes into the base request JSON with the
 * session start time, the definitions request type and the ValueFormatter identifier under "b". A
 * failed put is logged and the puts after it are skipped.
 */
package feature.telemetry;

import feature.telemetry.shared.TelemetryBaseRequest;
import feature.telemetry.shared.TelemetryConstants;

import java.util.AbstractCollection;

import jfix.ValueFormatter;

import org.json.JSONObject;

public class TelemetryRequestRecordDefinitions extends TelemetryBaseRequest {

    public TelemetryRequestRecordDefinitions(long startSessionTime, AbstractCollection<TelemetryEventDefinition> eventDefinitions) {

        String eventDefinitionString = buildDefinitionsString(eventDefinitions);
        setDataLength(eventDefinitionString.length());

        JSONObject jsonObject = getRequestJson();
        try {
            jsonObject.put(TelemetryConstants.RequestKey.SESSION_START_TIME.jsonValue(), startSessionTime);
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_TYPE.jsonValue(), TelemetryConstants.RequestValue.EVENT_DEFINITIONS.jsonValue());
            jsonObject.put("b", ValueFormatter.getIdentifier());
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_DATA.jsonValue(), eventDefinitionString);
        } catch (Exception ex) {
            log.error(ex);
        }
    }

    /**
     * Joins definitions as "id:encodedName" with commas, e.g. ids 3 and 7 give
     * "3:<name>,7:<name>". When TelemetryManager.getControlFlags() returns non-null, the loop
     * stops on the first element without writing it, so the result is an empty string, as it also
     * is for an empty collection.
     */
    public static String buildDefinitionsString(AbstractCollection<TelemetryEventDefinition> eventDefinitions) {
        boolean isFirstEntry = false;
        String[] controlFlags = TelemetryManager.getControlFlags();
        StringBuilder stringBuilder = new StringBuilder();

        for (TelemetryEventDefinition eventDefinition : eventDefinitions) {
            if (controlFlags == null) {
                if (isFirstEntry) {
                    stringBuilder.append(',');
                }

                stringBuilder.append(eventDefinition.getId());
                stringBuilder.append(':');
                stringBuilder.append(TelemetryUtils.encode(eventDefinition.getName()));
                // Set once an entry is written, so each later entry is preceded by a comma and the
                // first is not.
                isFirstEntry = true;
            }

            if (controlFlags != null) {
                break;
            }
        }

        return stringBuilder.toString();
    }
}
