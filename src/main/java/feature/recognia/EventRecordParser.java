/*
 * Splits the text on ";" into trimmed key and value pairs, keeping their order.
 */
package feature.recognia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a technical event record from its text: "KEY=value;" fields such as
 * "EC=C;ED=2016-12-15;EI=1010;EQ=3.2;ET=L;EH=I;", in their order.
 */
public class EventRecordParser {
    public static Map<String, String> parse(String text) {
        Map<String, String> record = new LinkedHashMap<>();
        for (String field : text.split(";")) {
            // Skips blank fields, such as the one after a trailing semicolon.
            if (field.trim().isEmpty()) {
                continue;
            }
            int eq = field.indexOf('=');
            // A field without "=", or with nothing before it, fails the whole parse.
            if (eq <= 0) {
                throw new IllegalArgumentException("Not a KEY=value field: " + field);
            }
            // The value is everything after the first "=", so it may contain more of them; a
            // repeated key takes the later value but keeps its first position.
            record.put(field.substring(0, eq).trim(), field.substring(eq + 1).trim());
        }
        return record;
    }
}
