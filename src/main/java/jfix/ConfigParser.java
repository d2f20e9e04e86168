/*
 * A static helper that splits configuration text into trimmed, non-empty entries.
 */
package jfix;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads list-valued configuration text the server or a resource gives.
 */
public final class ConfigParser {

    private ConfigParser() {
    }

    /** The entries of the text: its lines or ';'-separated parts, trimmed, empty ones left out. */
    public static String[] parseEntries(String text) {
        List<String> entries = new ArrayList<>();
        // Null text gives an empty array, not null.
        if (text != null)
            for (String e : text.split("[\\r\\n;]+"))
                if (!e.trim().isEmpty())
                    entries.add(e.trim());
        return entries.toArray(new String[0]);
    }
}
