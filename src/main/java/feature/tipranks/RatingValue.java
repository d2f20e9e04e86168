/*
 * Keeps one process-wide ConcurrentHashMap of ratings, keyed by the symbol and the analyst joined
 * with a colon; a later put for the same pair replaces the rating.
 */
package feature.tipranks;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analyst ratings the session received, by symbol and analyst. lookup lists the ratings of a
 * symbol and analyst; an empty symbol or analyst matches all.
 */
public class RatingValue {
    private static final RatingValue s_instance = new RatingValue();

    private final Map<String, String> m_ratings = new ConcurrentHashMap<>();

    public static RatingValue instance() {
        return s_instance;
    }

    public void put(String symbol, String analyst, String rating) {
        // Example: put("IBM", "Lee", "Buy") stores the key "IBM:Lee". ConcurrentHashMap rejects a
        // null rating.
        m_ratings.put(symbol + ":" + analyst, rating);
    }

    public String lookup(String symbol, String analyst) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the output by key and gives a snapshot to iterate while
        // puts go on.
        for (Map.Entry<String, String> rating : new TreeMap<>(m_ratings).entrySet()) {
            // Splits at the first colon only.
            String[] key = rating.getKey().split(":", 2);
            if ((symbol.isEmpty() || key[0].equals(symbol)) && (analyst.isEmpty() || key[1].equals(analyst))) {
                text.append(rating.getKey()).append(" = ").append(rating.getValue()).append('\n');
            }
        }
        // trim removes the final newline. With the entry above, lookup("IBM", "") returns "IBM:Lee
        // = Buy".
        return text.length() == 0 ? "No ratings" : text.toString().trim();
    }
}
