package rallero;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import jccp.MessageBuffer;
import jccp.QuoteUpdate;

public class DeepDecoder {

    /**
     * Reads the extended depth entries of a deep message's payload: its records, one a line (or
     * SOH-separated), each turned into an update by the line parser; records it refuses (null) are
     * left out.
     */
    public static List<QuoteUpdate> parseDeepExtendedEntries(MessageBuffer buffer, Function<String, QuoteUpdate> lineParser) {
        List<QuoteUpdate> updates = new ArrayList<>();
        String text = new String(buffer.data(), 0, Math.min(buffer.length(), buffer.data().length), StandardCharsets.ISO_8859_1);
        for (String record : text.split("[\\r\\n\\u0001]+")) {
            QuoteUpdate update = record.trim().isEmpty() ? null : lineParser.apply(record.trim());
            if (update != null) {
                updates.add(update);
            }
        }
        return updates;
    }
}
