/*
 * The company financials of the stand-in trading server (JDK only), from financials.txt beside it.
 *   financials request 35=FR (262 id, 6008 conid or 55 symbol, 6108 Y for years or Q for quarters,
 *   none for both) -> 35=FD with the same 262, 6008 the conid and one
 *   6109=period;start;end;revenue;eps;dividend per reported period, oldest first (revenue in units,
 *   financials.txt holds it in millions)
 */
package tradingserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Financials {
    private Financials() {
    }

    static Object[] reply(TradingServer server, String reqId, String[] contract, String periodType) throws IOException {
        List<Object> out = new ArrayList<>(List.of(35, "FD", 262, String.valueOf(reqId), 6008, contract[0]));
        for (String[] row : server.rows("financials.txt")) {
            if (row.length >= 7 && row[0].equals(contract[0]) && (periodType == null || periodType.equals(row[1]))) {
                out.add(6109);
                out.add(String.join(";", row[1], row[2], row[3], new java.math.BigDecimal(row[4]).movePointRight(6).toPlainString(), row[5], row[6]));
            }
        }
        return out.toArray();
    }
}
