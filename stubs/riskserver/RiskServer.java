package riskserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the risk servers that the risk tools reach over HTTP (JDK only): price scans at
 * /pscan, global risk metrics and scenarios at /risk, on-demand queries at /odm (brief margin, margin
 * modes, VaR, NAV, historical volatility curves). The replies are computed from contracts.txt,
 * scenarios.txt and marginmodes.txt beside this file (Black-Scholes for options) in the formats that
 * the client's readers parse. Start: java stubs/riskserver/RiskServer.java [port] [data folder].
 */
public final class RiskServer {
    private static final String END = "END^;\r\n\r\n";
    private static final String BOUNDARY = "riskmetrics";

    private final Map<Integer, String[]> contracts = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<String[]> scenarios = new ArrayList<>();
    private final Path dataDir;

    private RiskServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String line : Files.readAllLines(dataDir.resolve("contracts.txt"))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                String[] f = line.split(";", -1);
                contracts.put(Integer.parseInt(f[0].trim()), f);
            }
        }
        for (String line : Files.readAllLines(dataDir.resolve("scenarios.txt"))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                scenarios.add(line.split("\\|"));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7600;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/riskserver");
        RiskServer data = new RiskServer(dir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pscan", data::pscan);
        server.createContext("/risk", data::risk);
        server.createContext("/odm", data::odm);
        server.start();
        System.out.println("Risk servers on http://localhost:" + port + "/pscan, /risk, /odm");
    }

    /**
     * The contract of contracts.txt, else an option of the trading stand-in's chains: its conid (from 900000000) tells the
     * row of its underlying in ../tradingserver/contracts.txt (thousands), the expiry (hundreds: the first to third monthly
     * third Friday after today), the strike (steps of the underlying's price step from the money) and the right; it is
     * priced at its underlying's volatility here. Null for another conid.
     */
    private String[] contract(int conid) {
        int n = conid - 900000000;
        if (contracts.containsKey(conid) || n < 0) {
            return contracts.get(conid);
        }
        try {
            List<String> rows = new ArrayList<>();
            for (String line : Files.readAllLines(dataDir.resolveSibling("tradingserver").resolve("contracts.txt"))) {
                if (!line.startsWith("#") && !line.isBlank()) {
                    rows.add(line);
                }
            }
            String[] u = n / 1000 < rows.size() ? rows.get(n / 1000).split("\\|") : null;
            String[] under = u == null ? null : contracts.get(Integer.parseInt(u[0]));
            if (under == null) {
                return null;
            }
            double spot = Double.parseDouble(u[8]);
            double step = spot < 25 ? 1 : spot < 200 ? 5 : 10;
            LocalDate today = LocalDate.now();
            LocalDate expiry = today;
            for (int m = 0, found = -1; found < n / 100 % 10; m++) {
                expiry = today.plusMonths(m).withDayOfMonth(1).with(TemporalAdjusters.dayOfWeekInMonth(3, DayOfWeek.FRIDAY));
                found += expiry.isAfter(today) ? 1 : 0;
            }
            String[] c = {String.valueOf(conid), u[0], "OPT", u[4], "", String.valueOf(Math.round(spot / step) * step + (n % 100 / 2 - 5) * step),
                    n % 2 == 0 ? "C" : "P", String.valueOf(ChronoUnit.DAYS.between(today, expiry)), under[8]};
            contracts.put(conid, c);
            return c;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private double underlyingPrice(int conid) {
        String[] c = contracts.get(conid);
        return c == null || c[4].isEmpty() ? Double.NaN : Double.parseDouble(c[4]);
    }

    /** The contract's value at the underlying price u, volatility moved by volMove. */
    private double value(String[] c, double u, double volMove) {
        return value(c, u, volMove, 0);
    }

    /**
     * The contract's value at the underlying price u, volatility moved by volMove, elapsed days from today; an option on
     * u less its dividends at the model yield (c[9], none: 0) over its remaining time.
     */
    private double value(String[] c, double u, double volMove, double elapsed) {
        if (!"OPT".equals(c[2])) {
            return u;
        }
        double k = Double.parseDouble(c[5]);
        double t = Math.max(1e-6, (Double.parseDouble(c[7]) - elapsed) / 365.0);
        double vol = Math.max(1e-4, Double.parseDouble(c[8]) + volMove);
        double f = u * Math.exp(-(c.length > 9 ? Double.parseDouble(c[9]) : 0) * t);
        double d1 = (Math.log(f / k) + vol * vol / 2 * t) / (vol * Math.sqrt(t));
        double d2 = d1 - vol * Math.sqrt(t);
        double call = f * cnd(d1) - k * cnd(d2);
        return "C".equals(c[6]) ? call : call - f + k;
    }

    private static double cnd(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double d = 0.3989423 * Math.exp(-x * x / 2);
        double p = d * t * (0.3193815 + t * (-0.3565638 + t * (1.781478 + t * (-1.821256 + t * 1.330274))));
        return x > 0 ? 1 - p : p;
    }

    private static Map<String, String> fields(String command) {
        Map<String, String> f = new HashMap<>();
        for (String part : command.split("\\^")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                f.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return f;
    }

    private void pscan(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
        int query = body.indexOf("query=");
        String[] commands = (query >= 0 ? body.substring(query + 6) : body).split("\r\n");
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        boolean general = false;
        for (String command : commands) {
            Map<String, String> f = fields(command);
            String cmd = f.getOrDefault("cmd", "");
            if (f.containsKey("psfmt")) {
                general = "0".equals(f.get("psfmt"));
            }
            if ("CLVOL".equals(cmd)) {
                StringBuilder vols = new StringBuilder();
                for (String id : f.getOrDefault("conids", "").split(",")) {
                    String[] c = id.isEmpty() ? null : contract(Integer.parseInt(id.trim()));
                    if (c != null && !c[8].isEmpty()) {
                        vols.append(vols.length() == 0 ? "" : ",").append(id.trim()).append('@').append(c[8]);
                    }
                }
                reply.write(("cmd=PUBLISH^SID=_V^vol=" + vols + "^;\r\n").getBytes(StandardCharsets.US_ASCII));
            } else if ("SUBSCRIBE".equals(cmd) || "TPS".equals(cmd) || "FI_0".equals(cmd)) {
                String sid = f.get("SID");
                for (String item : f.getOrDefault("conids", "").split(",")) {
                    if (!item.isEmpty()) {
                        publishScan(reply, sid, item.trim().split("@"), f, general);
                    }
                }
            }
        }
        reply.write(END.getBytes(StandardCharsets.US_ASCII));
        send(exchange, 200, "text/plain", reply.toByteArray());
    }

    /** The scan of item (conid@volatility@price@model yield, "#" or nothing for one not sent): at the sent volatility and yield, else its own. */
    private void publishScan(ByteArrayOutputStream reply, String sid, String[] item, Map<String, String> f, boolean general)
            throws IOException {
        String sidField = sid == null ? "" : "SID=" + sid + "^";
        String id = item[0];
        String[] c = contract(Integer.parseInt(id));
        if (c != null) {
            c = java.util.Arrays.copyOf(c, 10);
            c[8] = item.length > 1 && !"#".equals(item[1]) ? item[1] : c[8];
            c[9] = item.length > 3 && !"#".equals(item[3]) ? item[3] : "0";
        }
        int undConid = c == null ? 0 : Integer.parseInt(c[1]);
        double base = f.containsKey("undprc") ? Double.parseDouble(f.get("undprc")) : underlyingPrice(undConid);
        if (c == null || Double.isNaN(base)) {
            reply.write(("cmd=REJECT^" + sidField + "conid=" + id + "^reason=Unknown contract^;\r\n").getBytes(StandardCharsets.US_ASCII));
            return;
        }
        double[] grid;
        if (f.containsKey("priceGrid")) {
            String[] g = f.get("priceGrid").split(",");
            grid = new double[g.length];
            for (int i = 0; i < g.length; i++) {
                grid[i] = base * Double.parseDouble(g[g.length - 1 - i]);
            }
        } else {
            int half = Integer.parseInt(f.getOrDefault("halfGridCount", "10"));
            double range = Double.parseDouble(f.getOrDefault("rangeChange", "0.1"));
            grid = new double[2 * half + 1];
            for (int i = 0; i < grid.length; i++) {
                grid[i] = base * (1 + range * (i - half) / half);
            }
        }
        double elapsed = f.containsKey("basedate") ? ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(f.get("basedate"),
                DateTimeFormatter.BASIC_ISO_DATE)) : 0;
        ByteArrayOutputStream tps = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(tps);
        out.writeInt(general ? 0 : 1);
        out.writeInt(Integer.parseInt(id));
        out.writeInt(undConid);
        out.writeInt((int) Instant.now().getEpochSecond());
        double[] volMoves = {0, 0.01, -0.01};
        int[] types = {0, 1, 2};
        out.writeInt(types.length);
        if (!general) {
            out.writeInt(grid.length);
            for (double u : grid) {
                out.writeFloat((float) u);
            }
        }
        for (int s = 0; s < types.length; s++) {
            out.writeInt(types[s]);
            if (general) {
                out.writeInt(grid.length);
            }
            for (double u : grid) {
                if (general) {
                    out.writeDouble(u);
                    out.writeDouble(value(c, u, volMoves[s], elapsed));
                } else {
                    out.writeFloat((float) value(c, u, volMoves[s], elapsed));
                }
            }
        }
        byte[] data = tps.toByteArray();
        reply.write(("cmd=PUBLISH^" + sidField + "conid=" + id + "^numBytes=" + data.length + "^;\r\n").getBytes(StandardCharsets.US_ASCII));
        reply.write(data);
    }

    private void risk(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/scenario.dat")) {
            StringBuilder dat = new StringBuilder();
            for (String line : Files.readAllLines(dataDir.resolve("scenarios.txt"))) {
                if (!line.isBlank()) {
                    dat.append(line.startsWith("#") ? line : "SCN|" + line).append('\n');
                }
            }
            send(exchange, 200, "text/plain", dat.toString().getBytes(StandardCharsets.US_ASCII));
            return;
        }
        if (path.endsWith("/scenario.schema.xml")) {
            send(exchange, 200, "text/xml", propertiesXml("COMMENT_SYMBOL", "#", "SEPARATOR_SYMBOL", "\\|", "ID_INDX", "1",
                    "SCENARIO_TYPE_INDX", "2", "PRICE", "3", "VOLATILITY", "4", "INTEREST_RATE", "5").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.endsWith("/riskmetric.schema.xml")) {
            send(exchange, 200, "text/xml", propertiesXml("STK", "PRICE;DELTA", "OPT", "PRICE;DELTA;VOLATILITY")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII).trim();
        String ids = body.startsWith("conids=") ? body.substring(7) : body;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        for (String id : ids.split(",")) {
            String[] c = id.isBlank() ? null : contract(Integer.parseInt(id.trim()));
            if (c == null) {
                continue;
            }
            reply.write(("--" + BOUNDARY + "\r\nContent-Type: application/octet-stream\r\nContent-ID: <" + id.trim() + ">\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            reply.write(metrics(c));
            reply.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        reply.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        send(exchange, 200, "multipart/mixed; boundary=\"" + BOUNDARY + "\"", reply.toByteArray());
    }

    /** The contract's price, delta and volatility at each scenario's underlying price. */
    private byte[] metrics(String[] c) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        String type = "OPT".equals(c[2]) ? "OPT" : "STK";
        out.writeInt(type.length());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(new byte[(4 - type.length() % 4) % 4]);
        int rows = "OPT".equals(type) ? 3 : 2;
        out.writeInt(rows);
        out.writeInt(scenarios.size());
        double base = underlyingPrice(Integer.parseInt(c[1]));
        double[][] values = new double[rows][scenarios.size()];
        for (int s = 0; s < scenarios.size(); s++) {
            double u = base * (1 + Double.parseDouble(scenarios.get(s)[2]) / 100);
            double volMove = Double.parseDouble(scenarios.get(s)[3]) / 100;
            values[0][s] = value(c, u, volMove);
            values[1][s] = (value(c, u * 1.001, volMove) - value(c, u * 0.999, volMove)) / (u * 0.002);
            if (rows > 2) {
                values[2][s] = Double.parseDouble(c[8]) + volMove;
            }
        }
        for (double[] row : values) {
            for (double v : row) {
                out.writeFloat((float) v);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * On-demand queries: margin modes (cmd=MarginModes), VaR (request=var), portfolio analytics (req=nav: the NAV of each
     * posted account) and, for any other posted portfolio, its brief margin.
     */
    private void odm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        if (body.contains("cmd=MarginModes")) {
            reply = marginModes(fields(body.substring(body.indexOf("cmd="))).get("acct"));
        } else if (body.startsWith("cmd=histvol")) {
            reply = histVol(fields(body.replace(";", "")));
        } else if (body.contains("^request=var^")) {
            reply = var(body);
        } else if (Pattern.compile("(^|&)req=[^&\r\n]*nav").matcher(body).find()) {
            reply = nav(body);
        } else {
            double value = 0;
            for (double[] p : positions(body)) {
                double unit = unitValue(contract((int) p[0]), 0, 0);
                value += Double.isNaN(unit) ? 0 : Math.abs(p[1] * unit);
            }
            reply = "<?xml version=\"1.0\"?>\n<AccountSnapshot time=\"" + Instant.now() + "\" currency=\"USD\" to_usd_exchange_rate=\"1\">"
                    + "<Segment><Margins><Margin currency=\"USD\" initial=\"" + value * 0.25 + "\" maintenance=\"" + value * 0.2
                    + "\" to_usd_exchange_rate=\"1\"/></Margins></Segment></AccountSnapshot>\n";
        }
        send(exchange, 200, "text/xml", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** Conid and size of each Position element of the text. */
    private static List<double[]> positions(String text) {
        List<double[]> result = new ArrayList<>();
        Matcher m = Pattern.compile("<Position[^>]*conid=\"?(\\d+)\"?[^>]*>\\s*([-0-9.Ee]+)").matcher(text);
        while (m.find()) {
            result.add(new double[] {Integer.parseInt(m.group(1)), Double.parseDouble(m.group(2))});
        }
        return result;
    }

    /** A contract's value (options: of 100 shares) with its underlying moved by move percent and its volatility by volMove; NaN if unknown. */
    private double unitValue(String[] c, double move, double volMove) {
        if (c == null) {
            return Double.NaN;
        }
        double u = underlyingPrice(Integer.parseInt(c[1])) * (1 + move / 100);
        return "OPT".equals(c[2]) ? 100 * value(c, u, volMove / 100) : value(c, u, volMove / 100);
    }

    /** The margin modes of marginmodes.txt that apply to the account. */
    private String marginModes(String account) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<MarginModes>");
        for (String line : Files.readAllLines(dataDir.resolve("marginmodes.txt"))) {
            String[] f = line.split("\\|", -1);
            if (!line.startsWith("#") && f.length > 3 && (f[3].isEmpty() || account == null || List.of(f[3].split(",")).contains(account))) {
                String tag = f.length > 4 && "IB".equals(f[4]) ? "IbMarginMode" : "MarginMode";
                xml.append('<').append(tag).append(" name=\"").append(f[1]).append("\" value=\"").append(f[0]).append("\">")
                        .append(f[2]).append("</").append(tag).append('>');
            }
        }
        return xml.append("</MarginModes>\n").toString();
    }

    /**
     * Volatility curves of the contract's underlying as of the requested date: one a listed expiry of its options (or
     * the requested expiries), fitted over strike from the options' volatilities (flat for a single strike, else linear).
     */
    private String histVol(Map<String, String> f) {
        String[] c = contract(Integer.parseInt(f.get("conid")));
        String date = f.getOrDefault("date", "").isEmpty() ? LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) : f.get("date").split(",")[0];
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<HistCurves cid=\"").append(f.get("conid")).append("\" d=\"").append(date).append("\">");
        Map<String, List<double[]>> byExpiry = new LinkedHashMap<>();
        for (String[] o : contracts.values()) {
            String expiry = "OPT".equals(o[2]) ? LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).plusDays(Long.parseLong(o[7])).format(DateTimeFormatter.BASIC_ISO_DATE) : null;
            if (c != null && expiry != null && o[1].equals(c[1]) && (f.getOrDefault("expiry", "").isEmpty() || f.get("expiry").contains(expiry))) {
                byExpiry.computeIfAbsent(expiry, k -> new ArrayList<>()).add(new double[] {Double.parseDouble(o[5]), Double.parseDouble(o[8])});
            }
        }
        for (Map.Entry<String, List<double[]>> e : byExpiry.entrySet()) {
            double n = e.getValue().size(), sk = 0, sv = 0, skk = 0, skv = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (double[] kv : e.getValue()) {
                sk += kv[0];
                sv += kv[1];
                skk += kv[0] * kv[0];
                skv += kv[0] * kv[1];
                min = Math.min(min, kv[0]);
                max = Math.max(max, kv[0]);
            }
            double slope = min < max ? (n * skv - sk * sv) / (n * skk - sk * sk) : 0;
            String fit = min < max ? "1," + min + "," + max + "," + (sv - slope * sk) / n + "," + slope : "0," + min + "," + max + "," + sv / n;
            xml.append("<ivfn d=\"").append(date).append("\" cid=\"").append(c[1]).append("\" e=\"").append(e.getKey())
                    .append("\" ccy=\"").append(c[3]).append("\" exch=\"SMART\">").append(fit).append("</ivfn>");
        }
        return xml.append("</HistCurves>\n").toString();
    }

    /** The NAV of each posted account (CustAcct): its positions at the contracts' prices. */
    private String nav(String body) {
        Matcher reqid = Pattern.compile("(?:^|&)reqid=([^&\r\n]*)").matcher(body);
        Matcher date = Pattern.compile("(?:^|&)date=(\\d{8})").matcher(body);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<Result").append(reqid.find() ? " reqid=\"" + reqid.group(1) + "\"" : "")
                .append(" date=\"").append(date.find() ? date.group(1) : LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)).append("\">");
        for (String account : body.split("<CustAcct")) {
            Matcher acct = Pattern.compile("^[^>]*acct_number=\"([^\"]*)\"").matcher(account);
            if (acct.find()) {
                int end = account.indexOf("</Portfolio>");
                double nav = 0;
                for (double[] p : positions(account.substring(0, end < 0 ? account.length() : end))) {
                    double unit = unitValue(contract((int) p[0]), 0, 0);
                    nav += Double.isNaN(unit) ? 0 : p[1] * unit;
                }
                xml.append("<NAV acc=\"").append(acct.group(1)).append("\" curr=\"USD\" value=\"").append(Math.round(nav * 100) / 100.0).append("\"/>");
            }
        }
        return xml.append("</Result>\n").toString();
    }

    /**
     * VaR of the portfolio that follows the request line: its value change in each scenario of scenarios.txt (moves
     * scaled to the horizon in days), sorted; for each VaR percentage p the scenario that leaves (1 - p) of them below
     * it, with the contracts' prices and the subportfolio of each underlying there, and the expected shortfall (the
     * mean of the scenarios at or below it).
     */
    private String var(String body) {
        int end = body.indexOf(";\r\n");
        Map<String, String> f = fields(body.substring(body.indexOf("cmd="), end < 0 ? body.length() : end));
        String portfolio = end < 0 ? "" : body.substring(end + 3);
        double scale = Math.sqrt(Double.parseDouble(f.getOrDefault("horizon", "1")));
        StringBuilder reply = new StringBuilder("cmd=VarReport^requestId=" + f.get("requestId") + "^scenType=" + f.get("scenType")
                + "^calcMode=realtime^time=" + System.currentTimeMillis() + "^;\r\n");
        List<double[]> held = new ArrayList<>();
        for (double[] p : positions(portfolio)) {
            if (contract((int) p[0]) != null) {
                held.add(p);
            } else {
                reply.append("cmd=Failed^conid=").append((int) p[0]).append("^;\r\n");
            }
        }
        double base = 0;
        for (double[] p : held) {
            base += p[1] * unitValue(contract((int) p[0]), 0, 0);
        }
        List<double[]> values = new ArrayList<>();
        for (String[] s : scenarios) {
            double value = 0;
            for (double[] p : held) {
                value += p[1] * unitValue(contract((int) p[0]), Double.parseDouble(s[2]) * scale, Double.parseDouble(s[3]) * scale);
            }
            values.add(new double[] {value, Double.parseDouble(s[2]) * scale, Double.parseDouble(s[3]) * scale});
        }
        values.sort((a, b) -> Double.compare(a[0], b[0]));
        for (String pct : f.getOrDefault("varPcts", "").split(",")) {
            if (pct.isEmpty() || values.isEmpty()) {
                continue;
            }
            int tail = Math.max(1, (int) Math.floor((1 - Double.parseDouble(pct)) * values.size() + 1e-9));
            double[] at = values.get(tail - 1);
            double shortfall = 0;
            for (int i = 0; i < tail; i++) {
                shortfall += values.get(i)[0] / tail;
            }
            reply.append("cmd=Scenario^varPct=").append(pct).append("^base=").append(base).append("^scen=").append(shortfall).append("^;\r\n");
            Map<String, double[]> subs = new LinkedHashMap<>();
            for (double[] p : held) {
                String[] c = contract((int) p[0]);
                double now = unitValue(c, 0, 0);
                double then = unitValue(c, at[1], at[2]);
                reply.append("cmd=Price^varPct=").append(pct).append("^conid=").append(c[0]).append("^base=").append(now)
                        .append("^scen=").append(then).append("^;\r\n");
                double[] sub = subs.computeIfAbsent(c[3] + "^conid=" + c[1], k -> new double[2]);
                sub[0] += p[1] * now;
                sub[1] += p[1] * then;
            }
            for (Map.Entry<String, double[]> e : subs.entrySet()) {
                reply.append("cmd=Subportfolio^varPct=").append(pct).append("^curr=").append(e.getKey()).append("^base=")
                        .append(e.getValue()[0]).append("^scen=").append(e.getValue()[1]).append("^;\r\n");
            }
        }
        return reply.append(END).toString();
    }

    private static String propertiesXml(String... keyValues) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n");
        for (int i = 0; i < keyValues.length; i += 2) {
            sb.append("<entry key=\"").append(keyValues[i]).append("\">").append(keyValues[i + 1]).append("</entry>\n");
        }
        return sb.append("</properties>\n").toString();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
