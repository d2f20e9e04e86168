/*
 * Keeps a session-wide map from spread name to spread, filled by register and read by spreadOf.
 */
package feature.customspread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jclient.BaseRow;
import jclient.MarketData;

/**
 * The custom spreads known in this session by name, and the spread a table row quotes.
 */
public final class CustomSpreadUtils {

    private static final Map<String, CustomSpread> s_spreads = new ConcurrentHashMap<>();

    private CustomSpreadUtils() {
    }

    public static void register(CustomSpread spread) {
        // ConcurrentHashMap rejects null keys, so unnamed spreads are skipped. A second spread
        // with the same name replaces the first.
        if (spread.getName() != null) {
            s_spreads.put(spread.getName(), spread);
        }
    }

    /** The spread of a row that quotes a combination, or null. */
    public static CustomSpread spreadOf(BaseRow row) {
        MarketData data = row == null ? null : row.getMarketData();
        if (MarketData.isEmpty(data) || !"BAG".equals(data.getSecType())) {
            return null;
        }
        // The combination's symbol is the lookup key, so a row finds its spread only when that
        // symbol equals the registered name.
        return s_spreads.get(data.getSymbol());
    }
}
