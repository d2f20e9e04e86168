/*
 * Checks how telemetry requests turn into JSON and how events turn into the events string. An
 * error request carries the session start time, the "error" type, its data and a current time no
 * earlier than the test start. A stop request carries no data. A null health status is refused at
 * construction. Events are written with their time offset, type code, data, and only the count,
 * focus and extra data that were set.
 */
package feature.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import feature.telemetry.shared.TelemetryConstants;
import feature.telemetry.shared.TelemetryConstants.RequestKey;

import java.util.AbstractCollection;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class TelemetryRequestTest {

    @Test
    void requestsAreJsonObjectsOfTypeSessionTimeAndData() {
        long before = System.currentTimeMillis();
        TelemetryRequestError error = new TelemetryRequestError(42L, "boom");
        JSONObject json = new JSONObject(error.toString());

        assertEquals(42L, json.getLong(RequestKey.SESSION_START_TIME.jsonValue()));
        assertEquals("error", json.getString(RequestKey.REQUEST_TYPE.jsonValue()));
        assertEquals("boom", json.getString(RequestKey.REQUEST_DATA.jsonValue()));
        assertTrue(json.getLong(RequestKey.CURRENT_TIME.jsonValue()) >= before);
        // The data length is that of "boom", 4 characters.
        assertEquals(4, error.getDataLength());

        JSONObject stop = new JSONObject(new TelemetryRequestStopSession(42L).toString());
        assertEquals("stop", stop.getString(RequestKey.REQUEST_TYPE.jsonValue()));
        assertFalse(stop.has(RequestKey.REQUEST_DATA.jsonValue()));
    }

    @Test
    void aMissingHealthStatusIsRefused() {
        // A null status throws at construction, before any request is built.
        assertThrows(NullPointerException.class, () -> new TelemetryRequestRecordHealthStatus(42L, null));
    }

    @Test
    void eventsCarryOffsetRepeatsFocusAndEncodedData() {
        TelemetryEvent opened = new TelemetryEvent(TelemetryConstants.EventType.WINDOW_OPEN, "3");
        // Two increments give c=3, so a new event starts with a count of 1.
        opened.incrementCount();
        opened.incrementCount();
        opened.setFocus(1);
        opened.setExtraData("a,b");
        TelemetryEvent plain = new TelemetryEvent(TelemetryConstants.EventType.HOTKEY, "7");
        ArrayList<TelemetryEvent> events = new ArrayList<>();
        events.add(opened);
        events.add(plain);
        // Sets the base 2,500 ms before the first event. With a 1,000 ms unit, 2500 / 1000
        // truncates to offset 2.
        long base = opened.getTime() - 2500;

        String text = TelemetryRequestRecordEvents.buildEventsString((AbstractCollection<TelemetryEvent>) events, base, 1000);

        // Entries are "offset:type;data" plus c, f and d only when set, and they are joined by
        // commas. The comma inside the extra data is therefore percent-encoded as %2C. Each offset
        // is taken from the base, not from the previous event.
        assertEquals("2:wo;3;c=3;f=1;d=a%2Cb," + (plain.getTime() - base) / 1000 + ":h;7", text);
    }
}
