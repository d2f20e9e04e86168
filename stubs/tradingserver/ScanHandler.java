/*
 * Stand-in for the trading server's market scanner, part of the stand-in trading server (JDK only).
 * The scan parameters (instruments, locations, scan types) are the XML of scanparams.xml; a scan
 * ranks the contracts of contracts.txt that match the instrument and location by the scan code's
 * criterion, computed from their quotes and, for the volume, from their latest bar in bars.txt:
 *   TOP_PERC_GAIN / TOP_PERC_LOSE  change of the last price from the close, in %
 *   MOST_ACTIVE                     volume of the latest bar
 *   HIGH_BID_ASK_SPREAD             spread (ask - bid) in % of the last price
 *   CSCRN                           best bid of the bond's C-Screen dealer quotes (DealerQuotes), bonds without any left out
 *   PMONITOR_CTT                    total quantity of the bond's customer trade tickets, with the ctt field of its sides
 *                                   (DealerQuotes); bonds without tickets left out
 * The combo scans (COMBO_ALL_...) rank the spreads of spreads.txt (Spreads).
 * A histogram request gets ten bins of equal width between the least and the greatest of the scan's
 * values, each with the number of contracts in it.
 * A location code is INSTRUMENT.PLACE: the place is the contract's exchange, or a country whose
 * currency code starts with it (US: USD).
 * The scan's filter fields (6110, name=value;...) drop the contracts they exclude:
 *   priceAbove / priceBelow    last price at least / at most
 *   changePercAbove            change of the last price from the close at least, in %
 *   descriptionLike            description holds the text (any case)
 *   stkTypes                   inc:ETF keeps only ETFs (description holds "ETF"), exc:ETF drops them
 */
package tradingserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class ScanHandler {
    static final List<String> SCAN_CODES = List.of("TOP_PERC_GAIN", "TOP_PERC_LOSE", "MOST_ACTIVE", "HIGH_BID_ASK_SPREAD", "CSCRN", "PMONITOR_CTT");
    private final TradingServer m_server;

    ScanHandler(TradingServer server) {
        m_server = server;
    }

    static String parameters(File dataDir) throws IOException {
        return String.join("", Files.readAllLines(new File(dataDir, "scanparams.xml").toPath(), StandardCharsets.UTF_8)).trim();
    }

    String scan(String id, String scanCode, String instrument, String location, String filter) throws IOException {
        StringBuilder xml = new StringBuilder("<ScanResponse>");
        text(xml, "id", id);
        text(xml, "scanTime", new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).format(new Date()));
        if (scanCode.startsWith("COMBO_ALL_")) {
            return Spreads.scan(m_server, scanCode, xml);
        }
        if (!SCAN_CODES.contains(scanCode)) {
            text(xml, "errorText", "Unknown scan code " + scanCode);
            return xml.append("</ScanResponse>").toString();
        }
        xml.append("<Contracts varName=\"contracts\">");
        int rank = 0;
        for (Object[] r : ranked(scanCode, instrument, location, filter)) {
            String[] c = (String[]) r[0];
            xml.append("<Contract type=\"scanner.Contract\">");
            text(xml, "conid", c[0]);
            text(xml, "rank", String.valueOf(rank++));
            text(xml, "symbol", c[1]);
            text(xml, "secType", c[2]);
            text(xml, "exchange", c[3]);
            text(xml, "currency", c[4]);
            text(xml, "localSymbol", c[1]);
            text(xml, "description", c[5]);
            double value = (Double) r[1];
            text(xml, "distance", "MOST_ACTIVE".equals(scanCode) ? String.valueOf((long) value) : String.format(Locale.US, value != 0 && Math.abs(value) < 0.01 ? "%.4f%%" : "%.2f%%", value));
            if ("PMONITOR_CTT".equals(scanCode)) {
                text(xml, "ctt", DealerQuotes.ctt(m_server, c[0]));
            }
            xml.append("</Contract>");
        }
        return xml.append("</Contracts></ScanResponse>").toString();
    }

    /**
     * The histogram of the scan's values: ten bins of equal width from the least to the greatest,
     * each bin's value the number of contracts in it.
     */
    String histogram(String id, String scanCode, String instrument, String location, String filter) throws IOException {
        StringBuilder xml = new StringBuilder("<ScanHistogramResponse>");
        text(xml, "id", id);
        List<Object[]> ranked = SCAN_CODES.contains(scanCode) ? ranked(scanCode, instrument, location, filter) : List.of();
        double min = ranked.stream().mapToDouble(r -> (Double) r[1]).min().orElse(0);
        double max = ranked.stream().mapToDouble(r -> (Double) r[1]).max().orElse(0);
        int[] counts = new int[10];
        for (Object[] r : ranked) {
            counts[max > min ? Math.min(9, (int) (((Double) r[1] - min) / (max - min) * 10)) : 0]++;
        }
        xml.append("<Double varName=\"minValue\">").append(min).append("</Double><Double varName=\"maxValue\">").append(max)
                .append("</Double><Histogram varName=\"histogram\">");
        for (int i = 0; i < counts.length; i++) {
            xml.append("<Bin type=\"scanner.Bin\"><Integer varName=\"number\">").append(i + 1).append("</Integer><Double varName=\"value\">")
                    .append(counts[i]).append("</Double></Bin>");
        }
        return xml.append("</Histogram></ScanHistogramResponse>").toString();
    }

    /** The contracts of the instrument and location that pass the filters, each with its measure, in the scan's order. */
    List<Object[]> ranked(String scanCode, String instrument, String location, String filter) throws IOException {
        boolean descending = !"TOP_PERC_LOSE".equals(scanCode);
        List<Object[]> ranked = new ArrayList<>();
        Map<String, String> filters = new TreeMap<>();
        for (String pair : (filter == null ? "" : filter).split(";")) {
            if (pair.indexOf('=') > 0) {
                filters.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        for (String[] c : m_server.rows("contracts.txt")) {
            if (!matches(c, instrument, location) || !passes(c, filters)) {
                continue;
            }
            double value = criterion(scanCode, c);
            if ((scanCode.matches("TOP_PERC_GAIN|CSCRN|PMONITOR_CTT")) && value <= 0 || "TOP_PERC_LOSE".equals(scanCode) && value >= 0) {
                continue;
            }
            ranked.add(new Object[] {c, value});
        }
        Comparator<Object[]> byValue = Comparator.comparingDouble(r -> (Double) r[1]);
        ranked.sort(descending ? byValue.reversed() : byValue);
        return ranked;
    }

    static boolean matches(String[] c, String instrument, String location) {
        if (instrument != null && !instrument.equals(c[2])) {
            return false;
        }
        if (location == null || location.indexOf('.') < 0) {
            return true;
        }
        String place = location.substring(location.indexOf('.') + 1);
        return location.startsWith(c[2] + ".") && (place.equals(c[3]) || c[4].startsWith(place));
    }

    boolean passes(String[] c, Map<String, String> filters) throws IOException {
        double last = Double.parseDouble(c[8]);
        boolean etf = c[5].toUpperCase(Locale.US).contains("ETF");
        for (Map.Entry<String, String> f : filters.entrySet()) {
            String value = f.getValue();
            boolean pass;
            switch (f.getKey()) {
                case "priceAbove": pass = last >= Double.parseDouble(value); break;
                case "priceBelow": pass = last <= Double.parseDouble(value); break;
                case "changePercAbove": pass = criterion("TOP_PERC_GAIN", c) >= Double.parseDouble(value); break;
                case "descriptionLike": pass = c[5].toUpperCase(Locale.US).contains(value.toUpperCase(Locale.US)); break;
                case "stkTypes": pass = value.equals("inc:ETF") ? etf : !value.equals("exc:ETF") || !etf; break;
                default: pass = true;
            }
            if (!pass) {
                return false;
            }
        }
        return true;
    }

    /** The scan's measure of the contract. */
    double criterion(String scanCode, String[] c) throws IOException {
        double bid = Double.parseDouble(c[6]);
        double ask = Double.parseDouble(c[7]);
        double last = Double.parseDouble(c[8]);
        double close = Double.parseDouble(c[11]);
        if ("TOP_PERC_GAIN".equals(scanCode) || "TOP_PERC_LOSE".equals(scanCode)) {
            return (last - close) / close * 100;
        }
        if ("CSCRN".equals(scanCode) || "PMONITOR_CTT".equals(scanCode)) {
            String quote = DealerQuotes.cscreen(m_server, c[0]);
            return "PMONITOR_CTT".equals(scanCode) ? DealerQuotes.ticketQuantity(m_server, c[0]) : quote == null ? 0 : Double.parseDouble(quote.split(";")[3]);
        }
        if ("MOST_ACTIVE".equals(scanCode)) {
            String[] latest = m_server.latestBar(c[0]);
            return latest == null ? 0 : Double.parseDouble(latest[6]);
        }
        return (ask - bid) / last * 100;
    }

    private static void text(StringBuilder xml, String name, String value) {
        xml.append("<String varName=\"").append(name).append("\">")
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</String>");
    }
}
