package feature.telemetry;

import feature.telemetry.shared.TelemetryBaseRequest;
import feature.telemetry.shared.TelemetryConstants;

import java.util.AbstractCollection;

import jutils.AppUtils;

import org.json.JSONObject;

/**
 * Builds the request that sends recorded events: they are flattened into one string, whose length
 * becomes the data length and which is stored with the session start time and the event array
 * request type. The constructor's millis argument is passed on as the base time and scale as the
 * divisor.
 */
public class TelemetryRequestRecordEvents extends TelemetryBaseRequest {

    public TelemetryRequestRecordEvents(long startSessionTime, AbstractCollection<TelemetryEvent> events, long millis, long scale) {

        String eventString = buildEventsString(events, millis, scale);

        setDataLength(eventString.length());

        JSONObject jsonObject = getRequestJson();
        try {
            jsonObject.put(TelemetryConstants.RequestKey.SESSION_START_TIME.jsonValue(), startSessionTime);
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_TYPE.jsonValue(), TelemetryConstants.RequestValue.EVENT_ARRAY.jsonValue());
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_DATA.jsonValue(), eventString);
        } catch (Exception ex) {
            log.error(ex);
        }
    }

    /**
     * Each entry is "offset:type;id" with optional ";c=", ";f=" and ";d=" parts, joined by commas.
     * Offset is (event time − startTime) / millis, so 10500 against 10000 with millis 100 gives 5;
     * millis of zero throws ArithmeticException. Non-null control flags stop the loop before
     * anything is written, returning an empty string.
     */
    public static String buildEventsString(AbstractCollection<TelemetryEvent> events, long startTime, long millis) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] controlFlags = TelemetryManager.getControlFlags();
        boolean isFirstEntry = false;

        for (TelemetryEvent telemetryEvent : events) {
            if (controlFlags == null) {
                if (isFirstEntry) {
                    stringBuilder.append(',');
                }

                stringBuilder.append((telemetryEvent.getTime() - startTime) / millis);
                stringBuilder.append(':');
                stringBuilder.append(telemetryEvent.getType().jsonValue());
                stringBuilder.append(';');
                stringBuilder.append(telemetryEvent.getEventId());
            }

            // This one flag is reused in turn for three tests: count above zero, focus zero or
            // more, then extra data not empty; each test sets it for the block that follows.
            boolean hasCountIncrement = false;

            if (controlFlags == null) {
                if (telemetryEvent.getCount() > 0L) {
                    hasCountIncrement = true;
                }
            }

            if (controlFlags == null) {
                if (hasCountIncrement) {
                    stringBuilder.append(";c=" + (telemetryEvent.getCount() + 1L));
                }

                hasCountIncrement = (telemetryEvent.getFocus() >= 0);
            }

            if (controlFlags == null) {
                if (hasCountIncrement) {
                    stringBuilder.append(";f=" + telemetryEvent.getFocus());
                }

                // Extra data is appended only when AppUtils.isNotEmpty accepts it, and it is
                // passed through TelemetryUtils.encode.
                hasCountIncrement = AppUtils.isNotEmpty(telemetryEvent.getExtraData());
            }

            if (controlFlags == null) {
                if (hasCountIncrement) {
                    stringBuilder.append(";d=" + TelemetryUtils.encode(telemetryEvent.getExtraData()));
                }

                isFirstEntry = true;
            }

            if (controlFlags != null) {
                break;
            }

        }

        return stringBuilder.toString();
    }
}
