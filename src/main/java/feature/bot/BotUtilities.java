/*
 * Parses test request files into ParsedRequests, a LinkedHashMap from NlpRequest to expected
 * answer that keeps file order. The stream is read as UTF-8 and closed when parsing ends. Read
 * errors come out as UncheckedIOException.
 */
package feature.bot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import feature.bot.nlp.NlpRequest;

/**
 * Reads the assistant bot's test requests: one request a line, optionally followed by "=>" and the
 * answer that is expected; empty lines and lines starting with # are skipped.
 */
public final class BotUtilities {

    /** The parsed requests, in file order, each with its expected answer (or ""). */
    public static final class ParsedRequests {
        /**
         * The map is returned as is, so callers see and can change the parsed entries.
         */
        private final Map<NlpRequest, String> m_requests = new LinkedHashMap<>();

        public Map<NlpRequest, String> getRequestMap() {
            return m_requests;
        }
    }

    private BotUtilities() {
    }

    public static ParsedRequests parseRequests(InputStream inputStream) {
        ParsedRequests result = new ParsedRequests();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Trimming first means indented comments and lines holding only whitespace are
                // skipped as well.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Only the first "=>" splits the line: for "buy 100 => order => ok" the request
                // text is "buy 100" and the expected answer is "order => ok". A line starting with
                // "=>" gives an empty request text.
                int arrow = line.indexOf("=>");
                String text = arrow < 0 ? line : line.substring(0, arrow).trim();
                String expected = arrow < 0 ? "" : line.substring(arrow + 2).trim();
                // Parsed requests are always PLAIN. A repeated text replaces the earlier expected
                // answer but keeps its first position, as LinkedHashMap does when a key is put
                // again.
                result.getRequestMap().put(new NlpRequest(text), expected);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }
}
