/*
 * Stand-in for the trading server, a host these machines lack. JDK only. It listens on a localhost
 * port (the client's settings/jts.ini names it, [Logon] ServerPort) and speaks the client's
 * tag=value messages (one per line, fields ending in SOH, tag 35 the message type). Its data comes
 * from the files beside it: users.txt, contracts.txt, positions.txt, bars.txt, calendar.txt, etf.txt, ratings.txt,
 * dividends.txt, newssources.txt, cscreen.txt, ctt.txt, spreads.txt.
 *   logon 35=A (553 user, 554 password) -> 35=A with 1=accounts, one 6113=code;name;capabilities a news
 *     source of newssources.txt and one 6035=feature=state per feature of the user in users.txt
 *     (jfix.AllowedFeatureStateEnum), or 35=5 with 58=reason when
 *     the user or password is wrong; after a logon: positions 35=AP, contracts 35=d (an option held: as the option chain's)
 *   quote request 35=V (262 id, 6008 conid or 55 symbol, 6131 generic tick codes) -> 35=W from contracts.txt,
 *     the day's high 332, low 333 and volume 387 of the contract's latest bar in bars.txt,
 *     with one 6132=code=value per generic tick the contract has: fundamentals ratios 258 of financials.txt
 *     and bars.txt, EMA 311 of bars.txt, ETF NAV 576-579 of
 *     etf.txt, analyst ratings 700-710 of ratings.txt, C-Screen 310 of cscreen.txt (DealerQuotes), AltaVista
 *     620-621 of financials.txt and etf.txt (Altavista)
 *   contract request 35=c (320 id, 6008 or 55) -> 35=d (969 its price increment), or 35=j when unknown; a 35=d of
 *     a contract with dividends in dividends.txt carries its schedule in 6111 ("i<conid>:amount[&payDate]@exDate,..."),
 *     a fund's its family in 6091, and its size, industry, front load, deferred load and redemption charge in
 *     6092-6096 (contracts.txt's columns after the price increment; none sent for an empty one)
 *   fund request 35=c with 167=FUND (320 id, 6091 a family) -> one 35=d a fund of the family, 893=N on all but the last
 *   option chain request 35=c with 167=OPT (320 id, 55 underlying) -> one 35=d an option
 *     (55 its OCC symbol, 541 expiry, 202 strike, 201 right 1 call 0 put, 309 its underlying's conid, 231 its
 *     multiplier), 893=N on all but the last; 35=j when the underlying is unknown. The options are built from the
 *     underlying's row: the next three monthly expiries (third Fridays), strikes around its last price, prices by Black-Scholes
 *     with the volatility of its bars (high/low range) on its last price less the dividends of dividends.txt
 *     that go ex after today and by the expiry (no interest); their quotes (35=V) come from the same.
 *   historical request 35=HR (262 id, 6008 or 55, 6140 bar size "<count> <D|W|MO|Y>", daily bars without it) ->
 *     35=HD with one 6100=date;open;high;low;close;volume per bar, the daily bars of bars.txt grouped by the bar
 *     size; 35=Y with 58=reason for a bar size that daily bars can't make (intraday)
 *   order 35=D -> 35=8 acknowledgement (150=0, 39=0), or pending (150=A, 39=A) while an order of a value above
 *     CONFIRM_ABOVE waits for the user's confirmation; an acknowledged limit order that reaches the quote of
 *     contracts.txt or of the option (a buy at or above the ask, a sell at or below the bid) then fills: 35=8 (150=F, 39=2, 14 and 32
 *     its quantity, 31 and 6 the ask or bid); cancel 35=F (11 the order's id) -> 35=8 cancelled
 *     (150=4, 39=4); logout 35=5 -> 35=5, the session ends
 *   calendar request 35=CE (262 id, 6102 event type or none for all) -> 35=CD with one
 *     6101=type;conid;symbol;date;time;name;key=value,... per event of calendar.txt
 *   news article request 35=NR (262 id, 6103 article id) -> 35=ND with the same 262 and 6103 and
 *     the article's text of news.txt in 58 (\n for a line break), no 58 for an unknown article
 *   news headlines request 35=NH (262 id) -> 35=NL with one 6103=id and 58=headline per article of news.txt
 *   financials request 35=FR -> 35=FD from financials.txt (Financials)
 *   scan parameters request 35=SP (262 id) -> 35=SQ with 6107=the XML of scanparams.xml;
 *   scan request 35=SC (262 id, 6104 scan code, 6105 instrument, 6106 location code, 6110 filter) -> 35=SD with
 *     6107=the ScanResponse XML of the contracts ranked by the scan's criterion (ScanHandler)
 *   scan histogram request 35=SH (the fields of a scan) -> 35=SG with 6107=the ScanHistogramResponse XML of the
 *     scan's values (ScanHandler)
 * Start: java -cp target/classes tradingserver.TradingServer [port] [data folder]
 */
package tradingserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class TradingServer {
    static final char SOH = '\u0001';
    public static final int DEFAULT_PORT = 4010;
    static final int SERVER_VERSION = 176;
    /** An order of a greater value (size by limit price, or by the contract's last, by an option's multiplier) waits for the user's confirmation. */
    static final double CONFIRM_ABOVE = 100000;
    /** The shares an option contract stands for (231 of its definition). */
    static final int OPTION_MULTIPLIER = 100;

    private final File m_dataDir;
    private final AtomicLong m_orderIds = new AtomicLong(1000);
    private ServerSocket m_serverSocket;
    private final List<Socket> m_clients = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<Integer, String[]> m_options = new java.util.concurrent.ConcurrentHashMap<>();

    public TradingServer(File dataDir) {
        m_dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = new File(args.length > 1 ? args[1] : "stubs/tradingserver");
        TradingServer server = new TradingServer(dir);
        server.start(port);
        System.out.println("Stand-in trading server on localhost:" + server.getPort() + ", data in " + dir);
    }

    public void start(int port) throws IOException {
        m_serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "trading-server");
        acceptor.start();
    }

    public int getPort() {
        return m_serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        m_serverSocket.close();
        // a server that shuts down drops its clients
        for (Socket client : m_clients) {
            client.close();
        }
    }

    private void accept() {
        while (!m_serverSocket.isClosed()) {
            try {
                Socket socket = m_serverSocket.accept();
                m_clients.add(socket);
                Thread session = new Thread(() -> serve(socket), "trading-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The contract's latest daily bar of bars.txt (conid|date|open|high|low|close|volume); null when it has none. */
    String[] latestBar(String conid) throws IOException {
        String[] latest = null;
        for (String[] bar : rows("bars.txt")) {
            if (bar[0].equals(conid) && (latest == null || bar[1].compareTo(latest[1]) > 0)) {
                latest = bar;
            }
        }
        return latest;
    }

    List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(m_dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|", -1));
            }
        }
        return rows;
    }

    static Map<Integer, List<String>> parse(String line) {
        Map<Integer, List<String>> fields = new LinkedHashMap<>();
        for (String field : line.split(line.indexOf('\u0001') >= 0 ? "\u0001" : "\\|")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                try {
                    fields.computeIfAbsent(Integer.valueOf(field.substring(0, eq).trim()), k -> new ArrayList<>()).add(field.substring(eq + 1));
                } catch (NumberFormatException e) {
                    // not a tag=value field
                }
            }
        }
        return fields;
    }

    static String fmt(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    static double blackScholes(boolean call, double spot, double strike, double years, double vol) {
        double d1 = (Math.log(spot / strike) + vol * vol / 2 * years) / (vol * Math.sqrt(years));
        double d2 = d1 - vol * Math.sqrt(years);
        return call ? spot * normal(d1) - strike * normal(d2) : strike * normal(-d2) - spot * normal(-d1);
    }

    /** The standard normal distribution (Abramowitz-Stegun 26.2.17). */
    static double normal(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double tail = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI)
                * t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        return x >= 0 ? 1 - tail : tail;
    }

    static String get(Map<Integer, List<String>> fields, int tag) {
        List<String> values = fields.get(tag);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            Session session = new Session(out);
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    session.handle(parse(line));
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private final class Session {
        private final OutputStream m_out;
        private String m_user;
        private List<String> m_accounts = new ArrayList<>();

        Session(OutputStream out) {
            m_out = out;
        }

        void send(Object... tagValues) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i + 1 < tagValues.length; i += 2) {
                if (tagValues[i + 1] != null) {
                    sb.append(tagValues[i]).append('=').append(tagValues[i + 1]).append(SOH);
                }
            }
            sb.append('\n');
            synchronized (m_out) {
                m_out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                m_out.flush();
            }
        }

        void handle(Map<Integer, List<String>> msg) throws IOException {
            String type = get(msg, 35);
            if ("A".equals(type)) {
                logon(get(msg, 553), get(msg, 554));
            } else if ("5".equals(type)) {
                m_user = null;
                send(35, "5", 58, "Logged out");
            } else if (m_user == null) {
                send(35, "3", 58, "Not logged in");
            } else if ("V".equals(type)) {
                quote(msg);
            } else if ("c".equals(type) && "OPT".equals(get(msg, 167))) {
                optionChain(msg);
            } else if ("c".equals(type) && "FUND".equals(get(msg, 167))) {
                funds(msg);
            } else if ("c".equals(type)) {
                String[] contract = quoted(msg);
                if (contract == null) {
                    send(35, "j", 320, get(msg, 320), 58, "Unknown contract");
                } else if ("OPT".equals(contract[2])) {
                    sendOption(contract, get(msg, 320), null);
                } else {
                    sendContract(contract, get(msg, 320), null);
                }
            } else if ("HR".equals(type)) {
                bars(msg);
            } else if ("D".equals(type)) {
                order(msg);
            } else if ("F".equals(type)) {
                send(35, "8", 11, get(msg, 11), 37, get(msg, 37), 150, "4", 39, "4");
            } else if ("CE".equals(type)) {
                calendar(msg);
            } else if ("NR".equals(type)) {
                article(msg);
            } else if ("NH".equals(type)) {
                headlines(msg);
            } else if ("FR".equals(type)) {
                String[] contract = findContract(msg);
                send(contract == null ? new Object[] {35, "Y", 262, get(msg, 262), 58, "Unknown contract"}
                        : Financials.reply(TradingServer.this, get(msg, 262), contract, get(msg, 6108)));
            } else if ("SP".equals(type)) {
                send(35, "SQ", 262, get(msg, 262), 6107, ScanHandler.parameters(m_dataDir));
            } else if ("SH".equals(type)) {
                send(35, "SG", 262, get(msg, 262), 6107, new ScanHandler(TradingServer.this).histogram(get(msg, 262), get(msg, 6104), get(msg, 6105), get(msg, 6106), get(msg, 6110)));
            } else if ("SC".equals(type)) {
                send(35, "SD", 262, get(msg, 262), 6107, new ScanHandler(TradingServer.this).scan(get(msg, 262), get(msg, 6104), get(msg, 6105), get(msg, 6106), get(msg, 6110)));
            } else {
                send(35, "j", 58, "Unsupported message type " + type);
            }
        }

        void logon(String user, String password) throws IOException {
            for (String[] row : rows("users.txt")) {
                if (row.length >= 3 && row[0].equals(user) && row[1].equals(password)) {
                    m_user = user;
                    m_accounts = List.of(row[2].split(";"));
                    List<Object> reply = new ArrayList<>(List.of(35, "A", 553, user, 1, row[2], 6034, SERVER_VERSION));
                    for (String[] source : rows("newssources.txt")) {
                        reply.addAll(List.of(6113, String.join(";", source)));
                    }
                    for (String feature : row.length > 3 ? row[3].split(",") : new String[0]) {
                        reply.addAll(List.of(6035, feature));
                    }
                    send(reply.toArray());
                    List<String[]> held = new ArrayList<>();
                    for (String[] p : rows("positions.txt")) {
                        if (m_accounts.contains(p[0])) {
                            String[] o = option(p[1]);
                            if (o != null) {
                                held.add(o);
                            }
                            send(35, "AP", 1, p[0], 6008, p[1], 55, o == null ? p[2] : o[1], 53, p[3], 6, p[4]);
                        }
                    }
                    for (String[] c : rows("contracts.txt")) {
                        sendContract(c, null, null);
                    }
                    for (String[] o : held) {
                        sendOption(o, null, null);
                    }
                    return;
                }
            }
            send(35, "5", 58, "Invalid user name or password");
        }

        String[] findContract(Map<Integer, List<String>> msg) throws IOException {
            String conid = get(msg, 6008);
            String symbol = get(msg, 55);
            for (String[] c : rows("contracts.txt")) {
                if (c[0].equals(conid) || conid == null && c[1].equalsIgnoreCase(symbol)) {
                    return c;
                }
            }
            return null;
        }

        void sendContract(String[] c, String reqId, String more) throws IOException {
            send(35, "d", 320, reqId, 6008, c[0], 55, c[1], 167, c[2], 207, c[3], 15, c[4], 107, c[5], 969, c[12], 6111, dividends(c[0]),
                    6091, at(c, 13), 6092, at(c, 14), 6093, at(c, 15), 6094, at(c, 16), 6095, at(c, 17), 6096, at(c, 18), 893, more);
        }

        /** The row's column; null where the row has none or leaves it empty. */
        String at(String[] c, int column) {
            return c.length > column && !c[column].isEmpty() ? c[column] : null;
        }

        /** The funds of contracts.txt of the family in 6091 (all without one), 893=N on all but the last; 35=j when none. */
        void funds(Map<Integer, List<String>> msg) throws IOException {
            List<String[]> funds = new ArrayList<>();
            for (String[] c : rows("contracts.txt")) {
                if (c[2].equals("FUND") && (get(msg, 6091) == null || c[13].equals(get(msg, 6091)))) {
                    funds.add(c);
                }
            }
            if (funds.isEmpty()) {
                send(35, "j", 320, get(msg, 320), 58, "No funds of " + get(msg, 6091));
            }
            for (int i = 0; i < funds.size(); i++) {
                sendContract(funds.get(i), get(msg, 320), i == funds.size() - 1 ? "Y" : "N");
            }
        }

        /** The contract's dividend schedule of dividends.txt, "i<conid>:amount[&payDate]@exDate,..."; null when it has none. */
        String dividends(String conid) throws IOException {
            StringBuilder schedule = new StringBuilder();
            for (String[] d : rows("dividends.txt")) {
                if (d[0].equals(conid)) {
                    schedule.append(schedule.length() == 0 ? "i" + conid + ":" : ",").append(d[2]).append(d[3].isEmpty() ? "" : "&" + d[3]).append('@').append(d[1]);
                }
            }
            return schedule.length() == 0 ? null : schedule.toString();
        }

        /** The row whose quote or definition a request takes: the option of the chains that 6008 (without one, 55) names, else its row of contracts.txt. */
        String[] quoted(Map<Integer, List<String>> msg) throws IOException {
            String conid = get(msg, 6008);
            String symbol = get(msg, 55);
            for (String[] o : m_options.values()) {
                if (o[0].equals(conid) || conid == null && o[1].equalsIgnoreCase(symbol)) {
                    return o;
                }
            }
            return findContract(msg);
        }

        void quote(Map<Integer, List<String>> msg) throws IOException {
            String[] c = quoted(msg);
            if (c == null) {
                send(35, "Y", 262, get(msg, 262), 58, "Unknown contract");
                return;
            }
            List<Object> out = new ArrayList<>(List.of(35, "W", 262, String.valueOf(get(msg, 262)), 6008, c[0], 55, c[1], 132, c[6], 133, c[7], 31, c[8], 134, c[9], 135, c[10], 140, c[11]));
            String[] day = latestBar(c[0]);
            if (day != null) {
                out.addAll(List.of(332, day[3], 333, day[4], 387, day[6]));
            }
            for (String code : String.valueOf(get(msg, 6131)).split(",")) {
                String value = tick(c, code.trim());
                if (value != null) {
                    out.add(6132);
                    out.add(code.trim() + "=" + value);
                }
            }
            send(out.toArray());
        }

        /** A generic tick's value for the contract: EMA (311), ETF NAV (576-579), an analyst rating (700-710); null when it has none. */
        String tick(String[] c, String code) throws IOException {
            if (code.equals("311")) {
                return ema(c[0]);
            }
            if (code.equals("258")) {
                return ratios(c);
            }
            if (code.matches("310|62[01]")) {
                return code.equals("310") ? DealerQuotes.cscreen(TradingServer.this, c[0])
                        : code.equals("620") ? Altavista.fiscalYears(TradingServer.this, c) : Altavista.fund(TradingServer.this, c);
            }
            for (String[] etf : code.matches("57[6-9]") ? rows("etf.txt") : List.<String[]>of()) {
                if (etf[0].equals(c[0])) {
                    return code.equals("576") ? fmt(nav(etf, 6)) + ";" + fmt(nav(etf, 7)) : code.equals("578") ? fmt(nav(etf, 11)) + ";" + fmt(nav(etf, -1)) : fmt(nav(etf, 8));
                }
            }
            for (String[] rating : code.matches("7(0[0-9]|10)") ? rows("ratings.txt") : List.<String[]>of()) {
                if (rating[0].equals(c[0]) && rating[1].equals(code)) {
                    int r = Integer.parseInt(rating[2]);
                    return r + ";" + new String[] {"Strong Buy", "Buy", "Hold", "Sell", "Strong Sell"}[r - 1];
                }
            }
            return null;
        }

        /**
         * The fundamentals ratios of the contract (KEY=value;...): of its last two years in financials.txt the
         * EPS, P/E at the last price, revenue and EPS change in percent, payout ratio in percent; of its last four
         * quarters the revenue (in units, the file's millions multiplied); of bars.txt the highest high and lowest low. Null without financials.
         */
        String ratios(String[] c) throws IOException {
            List<String[]> years = new ArrayList<>();
            List<Double> quarters = new ArrayList<>();
            for (String[] f : rows("financials.txt")) {
                if (f[0].equals(c[0]) && f[1].equals("Y")) {
                    years.add(f);
                } else if (f[0].equals(c[0])) {
                    quarters.add(Double.parseDouble(f[4]));
                }
            }
            if (years.size() < 2) {
                return null;
            }
            String[] y = years.get(years.size() - 1);
            String[] p = years.get(years.size() - 2);
            double eps = Double.parseDouble(y[5]);
            double high = 0;
            double low = Double.MAX_VALUE;
            for (String[] bar : rows("bars.txt")) {
                if (bar[0].equals(c[0])) {
                    high = Math.max(high, Double.parseDouble(bar[3]));
                    low = Math.min(low, Double.parseDouble(bar[4]));
                }
            }
            return "AEPSNORM=" + fmt(eps) + ";APENORM=" + fmt(Double.parseDouble(c[8]) / eps)
                    + ";REVCHNGYR=" + fmt((Double.parseDouble(y[4]) / Double.parseDouble(p[4]) - 1) * 100)
                    + ";EPSCHNGYR=" + fmt((eps / Double.parseDouble(p[5]) - 1) * 100)
                    + ";TTMPAYRAT=" + fmt(Double.parseDouble(y[6]) / eps * 100)
                    + (quarters.size() >= 4 ? ";TTMREV=" + fmt(quarters.subList(quarters.size() - 4, quarters.size()).stream().mapToDouble(Double::doubleValue).sum() * 1e6) : "") + (high > 0 ? ";NHIG=" + fmt(high) + ";NLOW=" + fmt(low) : "");
        }

        /**
         * The EMA tick of the contract's daily closes (bars.txt), each average seeded with the first close:
         * ema12;ema26;PPO signal;MACD signal;ema20;ema50;ema100;ema200 (the signals the 9-period averages of PPO and MACD).
         */
        String ema(String conid) throws IOException {
            int[] periods = {12, 26, 20, 50, 100, 200};
            double[] ema = null;
            double ppoSignal = 0;
            double macdSignal = 0;
            for (String[] bar : rows("bars.txt")) {
                if (bar[0].equals(conid)) {
                    double close = Double.parseDouble(bar[5]);
                    if (ema == null) {
                        ema = new double[periods.length];
                        java.util.Arrays.fill(ema, close);
                    }
                    for (int i = 0; i < periods.length; i++) {
                        ema[i] += 2.0 / (periods[i] + 1) * (close - ema[i]);
                    }
                    ppoSignal += 2.0 / 10 * ((ema[0] - ema[1]) / ema[1] - ppoSignal);
                    macdSignal += 2.0 / 10 * (ema[0] - ema[1] - macdSignal);
                }
            }
            return ema == null ? null : String.join(";", String.valueOf(ema[0]), String.valueOf(ema[1]), String.valueOf(ppoSignal),
                    String.valueOf(macdSignal), String.valueOf(ema[2]), String.valueOf(ema[3]), String.valueOf(ema[4]), String.valueOf(ema[5]));
        }

        /**
         * An ETF's net asset value per share (etf.txt): its cash and its holdings at the components' prices of
         * a contracts.txt column (6 bid, 7 ask, 8 last, 11 close), or at their next to last closes of bars.txt (-1).
         */
        double nav(String[] etf, int column) throws IOException {
            double nav = Double.parseDouble(etf[1]);
            for (String holding : etf[2].split(",")) {
                String[] h = holding.split(":");
                String[] component = findContract(Map.of(6008, List.of(h[0])));
                double price = Double.parseDouble(component[column < 0 ? 11 : column]);
                List<String[]> bars = new ArrayList<>();
                for (String[] bar : column < 0 ? rows("bars.txt") : List.<String[]>of()) {
                    if (bar[0].equals(h[0])) {
                        bars.add(bar);
                    }
                }
                nav += Double.parseDouble(h[1]) * (bars.size() > 1 ? Double.parseDouble(bars.get(bars.size() - 2)[5]) : price);
            }
            return nav;
        }

        /** The option of the chains that the conid names (from 900000000, its underlying's row of contracts.txt in thousands); null for another conid. */
        String[] option(String conid) throws IOException {
            int n = Integer.parseInt(conid) - 900000000;
            if (n < 0) {
                return null;
            }
            List<String[]> all = rows("contracts.txt");
            if (n / 1000 < all.size()) {
                options(all.get(n / 1000));
            }
            return m_options.get(Integer.parseInt(conid));
        }

        /** The options of an underlying: conid|symbol|OPT|exchange|currency|description|bid|ask|last|bidSize|askSize|close|expiry|strike|right|underlying's conid. */
        List<String[]> options(String[] u) throws IOException {
            double spot = Double.parseDouble(u[8]);
            double sumSq = 0;
            int n = 0;
            for (String[] bar : rows("bars.txt")) {
                if (bar[0].equals(u[0])) {
                    double range = Math.log(Double.parseDouble(bar[3]) / Double.parseDouble(bar[4]));
                    sumSq += range * range;
                    n++;
                }
            }
            List<String[]> options = new ArrayList<>();
            if (n == 0 || spot <= 0) {
                return options;
            }
            double vol = Math.sqrt(sumSq / n / (4 * Math.log(2)) * 252);
            double step = spot < 25 ? 1 : spot < 200 ? 5 : 10;
            double atm = Math.round(spot / step) * step;
            java.time.LocalDate today = java.time.LocalDate.now();
            int row = 0;
            for (List<String[]> all = rows("contracts.txt"); row < all.size() && !all.get(row)[0].equals(u[0]); row++) {
                // an option's conid tells its underlying's row, expiry, strike and right, so the risk stand-in prices it
            }
            for (int m = 0, found = 0; found < 3; m++) {
                java.time.LocalDate expiry = today.plusMonths(m).withDayOfMonth(1)
                        .with(java.time.temporal.TemporalAdjusters.dayOfWeekInMonth(3, java.time.DayOfWeek.FRIDAY));
                if (!expiry.isAfter(today)) {
                    continue;
                }
                found++;
                double years = java.time.temporal.ChronoUnit.DAYS.between(today, expiry) / 365.0;
                String date = expiry.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                double dividends = 0;
                for (String[] d : rows("dividends.txt")) {
                    if (d[0].equals(u[0]) && d[1].compareTo(today.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)) > 0 && d[1].compareTo(date) <= 0) {
                        dividends += Double.parseDouble(d[2]);
                    }
                }
                for (int k = -5; k <= 5; k++) {
                    double strike = atm + k * step;
                    for (String right : new String[] {"1", "0"}) {
                        int conid = 900000000 + row * 1000 + (found - 1) * 100 + (k + 5) * 2 + (right.equals("1") ? 0 : 1);
                        double price = blackScholes(right.equals("1"), spot - dividends, strike, years, vol);
                        double half = Math.max(0.01, Math.round(price * 0.02 * 100) / 100.0);
                        String[] o = {String.valueOf(conid), String.format(java.util.Locale.US, "%-6s%s%s%08d", u[1], date.substring(2),
                                right.equals("1") ? "C" : "P", Math.round(strike * 1000)), "OPT", "SMART", u[4],
                                u[1] + " " + expiry.format(java.time.format.DateTimeFormatter.ofPattern("MMMdd''yy", java.util.Locale.US))
                                        + " " + fmt(strike) + (right.equals("1") ? " Call" : " Put"),
                                fmt(Math.max(0, price - half)), fmt(price + half), fmt(price), "10", "10", fmt(price), date, fmt(strike), right, u[0]};
                        m_options.put(conid, o);
                        options.add(o);
                    }
                }
            }
            return options;
        }

        void optionChain(Map<Integer, List<String>> msg) throws IOException {
            String[] u = findContract(msg);
            List<String[]> options = u == null ? List.of() : options(u);
            if (options.isEmpty()) {
                send(35, "j", 320, get(msg, 320), 58, "No options for " + get(msg, 55));
                return;
            }
            for (int i = 0; i < options.size(); i++) {
                sendOption(options.get(i), get(msg, 320), i == options.size() - 1 ? "Y" : "N");
            }
        }

        void sendOption(String[] o, String reqId, String more) throws IOException {
            send(35, "d", 320, reqId, 6008, o[0], 55, o[1], 167, o[2], 207, o[3], 15, o[4], 107, o[5], 541, o[12], 202, o[13], 201, o[14], 309, o[15],
                    231, OPTION_MULTIPLIER, 893, more);
        }

        void bars(Map<Integer, List<String>> msg) throws IOException {
            String[] c = findContract(msg);
            if (c == null) {
                send(35, "Y", 262, get(msg, 262), 58, "Unknown contract");
                return;
            }
            String size = get(msg, 6140);
            String[] parts = size == null ? new String[] {"1", "D"} : size.trim().split(" ");
            if (parts.length != 2 || !parts[0].matches("[1-9][0-9]*") || !List.of("D", "W", "MO", "Y").contains(parts[1])) {
                send(35, "Y", 262, get(msg, 262), 58, "Bar size not available: " + size);
                return;
            }
            List<Object> out = new ArrayList<>(List.of(35, "HD", 262, String.valueOf(get(msg, 262)), 6008, c[0]));
            int count = Integer.parseInt(parts[0]);
            String[] group = null;
            String groupKey = null;
            int days = 0;
            for (String[] bar : rows("bars.txt")) {
                if (bar[0].equals(c[0])) {
                    java.time.LocalDate day = java.time.LocalDate.parse(bar[1], java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                    String key = parts[1].equals("D") ? String.valueOf(days++ / count)
                        : parts[1].equals("W") ? String.valueOf(day.with(java.time.DayOfWeek.MONDAY).toEpochDay() / 7 / count)
                        : parts[1].equals("MO") ? String.valueOf((day.getYear() * 12 + day.getMonthValue() - 1) / count)
                        : String.valueOf(day.getYear() / count);
                    if (group != null && key.equals(groupKey)) {
                        group[2] = String.valueOf(Math.max(Double.parseDouble(group[2]), Double.parseDouble(bar[3])));
                        group[3] = String.valueOf(Math.min(Double.parseDouble(group[3]), Double.parseDouble(bar[4])));
                        group[4] = bar[5];
                        group[5] = String.valueOf(Long.parseLong(group[5]) + Long.parseLong(bar[6]));
                    } else {
                        addBar(out, group);
                        group = java.util.Arrays.copyOfRange(bar, 1, 7);
                        groupKey = key;
                    }
                }
            }
            addBar(out, group);
            send(out.toArray());
        }

        /** One bar of the answer: the first day of its group with the group's open, high, low, close and volume. */
        void addBar(List<Object> out, String[] bar) {
            if (bar != null) {
                out.add(6100);
                out.add(String.join(";", bar));
            }
        }

        void calendar(Map<Integer, List<String>> msg) throws IOException {
            String wanted = get(msg, 6102);
            List<Object> out = new ArrayList<>(List.of(35, "CD", 262, String.valueOf(get(msg, 262))));
            for (String[] event : rows("calendar.txt")) {
                if (event.length >= 6 && (wanted == null || wanted.equals(event[0]))) {
                    out.add(6101);
                    out.add(String.join(";", event));
                }
            }
            send(out.toArray());
        }

        void headlines(Map<Integer, List<String>> msg) throws IOException {
            List<Object> out = new ArrayList<>(List.of(35, "NL", 262, String.valueOf(get(msg, 262))));
            for (String[] article : rows("news.txt")) {
                if (article.length >= 3) {
                    out.addAll(List.of(6103, article[0], 58, article[1]));
                }
            }
            send(out.toArray());
        }

        void article(Map<Integer, List<String>> msg) throws IOException {
            String id = get(msg, 6103);
            for (String[] article : rows("news.txt")) {
                if (article.length >= 3 && article[0].equals(id)) {
                    send(35, "ND", 262, get(msg, 262), 6103, id, 58, article[2]);
                    return;
                }
            }
            send(35, "ND", 262, get(msg, 262), 6103, id);
        }

        void order(Map<Integer, List<String>> msg) throws IOException {
            String account = get(msg, 1);
            if (account == null || account.isEmpty()) {
                account = m_accounts.get(0);
            }
            if (!m_accounts.contains(account)) {
                send(35, "8", 11, get(msg, 11), 150, "8", 39, "8", 58, "Unknown account " + account);
                return;
            }
            long id = m_orderIds.incrementAndGet();
            String[] c = quoted(msg);
            String price = get(msg, 44) != null ? get(msg, 44) : c == null ? "0" : c[8];
            int multiplier = c != null && "OPT".equals(c[2]) ? OPTION_MULTIPLIER : 1;
            String status = Double.parseDouble(get(msg, 38)) * Double.parseDouble(price) * multiplier > CONFIRM_ABOVE ? "A" : "0";
            send(35, "8", 11, get(msg, 11), 37, id, 17, "E" + id, 150, status, 39, status, 1, account,
                    6008, get(msg, 6008), 55, get(msg, 55), 54, get(msg, 54), 38, get(msg, 38), 40, get(msg, 40), 44, get(msg, 44));
            // a limit that reaches the contract's quote (a buy at or above the ask, a sell at or below the bid) fills at the quote
            boolean buy = "1".equals(get(msg, 54));
            if (c != null && get(msg, 44) != null && "0".equals(status)
                    && (buy ? Double.parseDouble(price) >= Double.parseDouble(c[7]) : Double.parseDouble(price) <= Double.parseDouble(c[6]))) {
                send(35, "8", 11, get(msg, 11), 37, id, 17, "F" + id, 150, "F", 39, "2", 1, account, 6008, get(msg, 6008), 55, get(msg, 55),
                        54, get(msg, 54), 14, get(msg, 38), 32, get(msg, 38), 31, buy ? c[7] : c[6], 6, buy ? c[7] : c[6]);
            }
        }
    }
}
