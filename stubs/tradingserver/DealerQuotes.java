/*
 * The bond monitors of the stand-in trading server (JDK only), computed from the files beside it.
 *   C-Screen tick 310 of a bond with dealer quotes in cscreen.txt: source;detail;time;bid;bid size;ask;ask size;status,
 *     the best (highest) bid and best (lowest) ask among its dealers' firm and indicative quotes (stale and
 *     cancelled ones left out); source, detail, time and status are those of the best bid's quote.
 *   Customer trade tickets of a bond in ctt.txt, in time order (the CTT scan, PMONITOR_CTT): its measure is the tickets' total
 *     quantity; its ctt field customer side;dealer side;buy size;sell size;buy exchange;sell exchange, the customer
 *     side that of the latest ticket (the dealer takes the other), each side's size the sum of its tickets and its
 *     exchange that of its latest ticket.
 */
package tradingserver;

import java.io.IOException;

final class DealerQuotes {
    private DealerQuotes() {
    }

    static String cscreen(TradingServer server, String conid) throws IOException {
        String[] bid = null;
        String[] ask = null;
        for (String[] q : server.rows("cscreen.txt")) {
            if (q[0].equals(conid) && (q[8].equals("FIRM") || q[8].equals("INDICATIVE"))) {
                bid = bid == null || Double.parseDouble(q[4]) > Double.parseDouble(bid[4]) ? q : bid;
                ask = ask == null || Double.parseDouble(q[6]) < Double.parseDouble(ask[6]) ? q : ask;
            }
        }
        return bid == null ? null : String.join(";", bid[1], bid[2], bid[3], bid[4], bid[5], ask[6], ask[7], bid[8]);
    }

    /** The total quantity of the bond's tickets, 0 without any. */
    static double ticketQuantity(TradingServer server, String conid) throws IOException {
        double total = 0;
        for (String[] t : server.rows("ctt.txt")) {
            total += t[1].equals(conid) ? Double.parseDouble(t[3]) : 0;
        }
        return total;
    }

    static String ctt(TradingServer server, String conid) throws IOException {
        String side = null;
        double[] size = new double[3];
        String[] exchange = new String[3];
        for (String[] t : server.rows("ctt.txt")) {
            if (t[1].equals(conid)) {
                int s = Integer.parseInt(t[2]);
                side = t[2];
                size[s] += Double.parseDouble(t[3]);
                exchange[s] = t[4];
            }
        }
        return side == null ? null : String.join(";", side, side.equals("1") ? "2" : "1", String.valueOf((long) size[1]),
                String.valueOf((long) size[2]), exchange[1] == null ? "" : exchange[1], exchange[2] == null ? "" : exchange[2]);
    }
}
