/*
 * The combo scans of the stand-in trading server's scanner (JDK only), over the spreads of spreads.txt beside it:
 *   COMBO_ALL_VOLUME_DESC / COMBO_ALL_VOLUME_ASC   the spreads by their volume, greatest / least first
 *   COMBO_ALL_TRADE_TIME_ASC                       the spreads by the time of their last trade, earliest first
 * Each spread is a contract of secType BAG: its symbol the spread's name, its description its legs (+1 AAPL -1 MSFT,
 * the symbols of contracts.txt), its legs field the legs (conid:ratio,...), its distance the volume or the time.
 */
package tradingserver;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

final class Spreads {
    private Spreads() {
    }

    static String scan(TradingServer server, String scanCode, StringBuilder xml) throws IOException {
        boolean time = scanCode.equals("COMBO_ALL_TRADE_TIME_ASC");
        List<String[]> spreads = server.rows("spreads.txt");
        Comparator<String[]> order = time ? Comparator.comparing(s -> s[3]) : Comparator.comparingLong(s -> Long.parseLong(s[2]));
        spreads.sort(scanCode.equals("COMBO_ALL_VOLUME_DESC") ? order.reversed() : order);
        xml.append("<Contracts varName=\"contracts\">");
        int rank = 0;
        for (String[] s : spreads) {
            StringBuilder description = new StringBuilder();
            for (String leg : s[1].split(",")) {
                for (String[] c : server.rows("contracts.txt")) {
                    if (c[0].equals(leg.split(":")[0])) {
                        int ratio = Integer.parseInt(leg.split(":")[1]);
                        description.append(description.length() > 0 ? " " : "").append(ratio > 0 ? "+" : "").append(ratio).append(' ').append(c[1]);
                    }
                }
            }
            xml.append("<Contract type=\"scanner.Contract\">");
            for (String[] field : new String[][] {{"rank", String.valueOf(rank++)}, {"symbol", s[0]}, {"secType", "BAG"}, {"currency", "USD"},
                    {"description", description.toString()}, {"legs", s[1]}, {"distance", time ? s[3] : s[2]}}) {
                xml.append("<String varName=\"").append(field[0]).append("\">").append(field[1]).append("</String>");
            }
            xml.append("</Contract>");
        }
        return xml.append("</Contracts></ScanResponse>").toString();
    }
}
