/*
 * Parses "KEY=value;" text into an unmodifiable, ordered map and reads entries from it, with TZ
 * giving the time zone.
 */
package jclient;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * A contract's trading schedule as the server sends it: "KEY=value;" entries, TZ the time zone,
 * the others the session times of the contract (such as "20100503-AM~16:00").
 */
public class TradingSchedule {
    public static final String TIME_ZONE = "TZ";

    private final Map<String, String> m_entries;

    private TradingSchedule(Map<String, String> entries) {
        m_entries = Collections.unmodifiableMap(entries);
    }

    public static TradingSchedule parse(String text) {
        Map<String, String> entries = new LinkedHashMap<>();
        if (text != null) {
            // Null text gives an empty schedule. Entries without '=', or with '=' as their first
            // character, are dropped, and keys and values are trimmed: "TZ=UTC; A = 1;;B" gives
            // TZ=UTC and A=1. A repeated key keeps its first position but takes the last value.
            for (String entry : text.split(";")) {
                int eq = entry.indexOf('=');
                if (eq > 0) {
                    entries.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
                }
            }
        }
        return new TradingSchedule(entries);
    }

    public TimeZone getTimeZone() {
        String zone = m_entries.get(TIME_ZONE);
        // A missing TZ gives the JVM default; an unknown ID gives GMT, as TimeZone.getTimeZone
        // does.
        return zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault();
    }

    public String get(String key) {
        return m_entries.get(key);
    }

    public Map<String, String> entries() {
        return m_entries;
    }

    public boolean isDefined() {
        return !m_entries.isEmpty();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        // The rebuilt text follows first-insertion order, uses the trimmed parts and ends every
        // entry with ';', so it need not match the parsed input.
        m_entries.forEach((k, v) -> text.append(k).append('=').append(v).append(';'));
        return text.toString();
    }
}
