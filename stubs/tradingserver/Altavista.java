/*
 * The AltaVista research ticks of the stand-in trading server (JDK only), computed from the files beside it.
 *   620 (fiscal years) of a company with two reported years in financials.txt: EPS, DPS and PE, each
 *     previous,current,next: the current year the last reported one, the previous the one before, the next the
 *     current grown at the same rate; PE at the last price of contracts.txt.
 *   621 (ETF) of a fund of etf.txt: CLSS Equity when all its holdings are stocks (else Mixed), NCMP the number of
 *     holdings, ABAS the holdings' average bid/ask spread, a fraction of their last prices.
 */
package tradingserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Altavista {
    private Altavista() {
    }

    static String fiscalYears(TradingServer server, String[] c) throws IOException {
        List<String[]> years = new ArrayList<>();
        for (String[] f : server.rows("financials.txt")) {
            if (f[0].equals(c[0]) && f[1].equals("Y")) {
                years.add(f);
            }
        }
        if (years.size() < 2) {
            return null;
        }
        String[] p = years.get(years.size() - 2);
        String[] y = years.get(years.size() - 1);
        double[] eps = grown(Double.parseDouble(p[5]), Double.parseDouble(y[5]));
        double[] dps = grown(Double.parseDouble(p[6]), Double.parseDouble(y[6]));
        double last = Double.parseDouble(c[8]);
        return "EPS=" + join(eps[0], eps[1], eps[2]) + ";DPS=" + join(dps[0], dps[1], dps[2])
                + ";PE=" + join(last / eps[0], last / eps[1], last / eps[2]);
    }

    static String fund(TradingServer server, String[] c) throws IOException {
        for (String[] etf : server.rows("etf.txt")) {
            if (etf[0].equals(c[0])) {
                boolean stocks = true;
                double spreads = 0;
                String[] holdings = etf[2].split(",");
                for (String holding : holdings) {
                    for (String[] h : server.rows("contracts.txt")) {
                        if (h[0].equals(holding.split(":")[0])) {
                            stocks &= h[2].equals("STK");
                            spreads += (Double.parseDouble(h[7]) - Double.parseDouble(h[6])) / Double.parseDouble(h[8]);
                        }
                    }
                }
                return "CLSS=" + (stocks ? "Equity" : "Mixed") + ";NCMP=" + holdings.length + ";ABAS=" + spreads / holdings.length;
            }
        }
        return null;
    }

    private static double[] grown(double previous, double current) {
        return new double[] {previous, current, current * current / previous};
    }

    private static String join(double... values) {
        List<String> texts = new ArrayList<>();
        for (double v : values) {
            texts.add(TradingServer.fmt(v));
        }
        return String.join(",", texts);
    }
}
