/*
 * Turns text into a form-URL-encoded UTF-8 string for use in telemetry request strings.
 */
package feature.telemetry;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class TelemetryUtils {

    /** Escapes the separators of the request strings (",", ":", ";", "=") and anything outside ASCII. */
    public static String encode(String text) {
        // Null becomes an empty string. For example, "a b,c" becomes "a+b%2Cc".
        return text == null ? "" : URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
