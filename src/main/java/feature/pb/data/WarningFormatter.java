/*
 * Joins warnings after the date in the map's iteration order, separating the first with a space
 * and the rest with semicolons. An empty map leaves only the date and the colon. The date, which
 * must not be null, is formatted in the default time zone.
 */
package feature.pb.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class WarningFormatter {

    /** "As of 2024-05-01: name: text; name: text". */
    public static String format(Date date, Map<?, ?> warnings) {
        StringBuilder text = new StringBuilder("As of ").append(new SimpleDateFormat("yyyy-MM-dd").format(date)).append(':');
        String separator = " ";
        for (Map.Entry<?, ?> warning : warnings.entrySet()) {
            text.append(separator).append(warning.getKey()).append(": ").append(warning.getValue());
            separator = "; ";
        }
        return text.toString();
    }
}
