/*
 * Registers itself on the session's connection and sends one security-definition request tagged
 * with a fresh id. It collects each reply carrying that id into a leg and a strike/right pair.
 * When the last fragment arrives, it unregisters, hands the legs to the chain logic and groups the
 * contracts the logic keeps into rows, still on the handler's thread. On the event thread it then
 * swaps the model's rows and subscribes each option's quotes. load, stop and handle are
 * synchronized, so a reload cannot interleave with incoming fragments.
 */
package feature.optionchain.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketRowData;

import jconnection.Connection;
import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;
import jfix.PositionType;
import jfix.SecDefRequest;

import jsecdef.ComboLeg;

import jtable.basic.CellRendererContext;

import trader.option.logic.OptionChainLogic;

/**
 * Loads the options of the chain's underlying: asks the server for the underlying's option
 * definitions (35=c with the option type), takes one definition a message (expiry 541, strike 202,
 * right 201, 893=N while more follow), passes them through the chain logic's expiry filter, and
 * shows one row an expiry and strike with its call and put (written on the underlying), whose quotes it asks for.
 */
public class OptionChainLoader implements MessageHandler {
    static final int EXPIRY = 541;
    static final int STRIKE = 202;
    static final int RIGHT = 201;
    static final int LAST_FRAGMENT = 893;
    private static final int SEC_DEF_REQ_ID = 320;
    /**
     * Static, so request ids stay unique across all loaders in the process.
     */
    private static final AtomicInteger s_nextId = new AtomicInteger();

    private final OptionChainLogic m_logic;
    private final CellRendererContext<BaseRow> m_model;
    private final Runnable m_repaint;
    private final List<ComboLeg> m_legs = new ArrayList<>();
    /**
     * Strike and right by conid, filled together with m_legs; the right is kept as a number, and
     * rows() reads 1 as a call.
     */
    private final Map<Integer, double[]> m_strikes = new HashMap<>();
    /**
     * The underlying asked for last; load compares against it to skip repeat requests.
     */
    private MarketData m_underlying = MarketData.EMPTY;
    private String m_requestId;
    private Connection m_connection;

    public OptionChainLoader(OptionChainLogic logic, CellRendererContext<BaseRow> model, Runnable repaint) {
        m_logic = logic;
        m_model = model;
        m_repaint = repaint;
    }

    /** Asks for the underlying's options unless they are asked for or shown already. */
    public synchronized void load(MarketData underlying) {
        ClientSession session = ClientSession.instance();
        // Nothing is sent without an underlying or a connection. Asking again for the same
        // underlying keeps the current rows.
        if (MarketData.isEmpty(underlying) || underlying.equals(m_underlying) || session.connection() == null) {
            return;
        }
        // Drops the previous handler before the lists are cleared, so fragments of the old request
        // stop reaching them.
        stop();
        m_underlying = underlying;
        m_legs.clear();
        m_strikes.clear();
        m_requestId = "chain" + s_nextId.incrementAndGet();
        m_connection = session.connection();
        m_connection.addHandler(ClientSession.CONTRACT, this);
        m_connection.addHandler("j", this);
        SecDefRequest request = new SecDefRequest();
        request.setSymbol(underlying.getSymbol());
        request.setType(PositionType.OPTION);
        request.setOriginator(this);
        session.sendFix(request.toMessage().put(SEC_DEF_REQ_ID, m_requestId));
    }

    public synchronized void stop() {
        if (m_connection != null) {
            m_connection.removeHandler(this);
            m_connection = null;
        }
    }

    @Override
    public synchronized void handle(FixMessage message) {
        // Ignores replies to other requests, and every message before the first load, by comparing
        // the reply's request id.
        if (m_requestId == null || !m_requestId.equals(message.getString(SEC_DEF_REQ_ID, ""))) {
            return;
        }
        // A contract message adds one leg and returns only while 893 is N. Any other matching
        // message, or a contract message without that flag, ends the load.
        if (ClientSession.CONTRACT.equals(message.msgType())) {
            int conid = message.getInt(FixTags.CONID, 0);
            m_legs.add(new ComboLeg(conid, message.getString(FixTags.SYMBOL, ""), PositionType.OPTION.getCode(),
                    message.getString(FixTags.EXCHANGE, ""), "", message.getString(EXPIRY, null)));
            // A missing strike becomes NaN, and a missing right defaults to 1, which rows() reads
            // as a call.
            m_strikes.put(conid, new double[] {message.getDouble(STRIKE, Double.NaN), message.getInt(RIGHT, 1)});
            if ("N".equals(message.getString(LAST_FRAGMENT, ""))) {
                return;
            }
        }
        // Unregisters before building rows, so nothing more is appended to the lists being read.
        stop();
        m_logic.setContracts(m_legs.toArray(new ComboLeg[0]), false, false);
        List<BaseRow> rows = rows(m_logic.getContracts());
        // The rows are built here, and only the model swap runs on the event thread.
        SwingUtilities.invokeLater(() -> show(rows));
    }

    /** One row an expiry and strike, in expiry then strike order, with its call and put. */
    private List<BaseRow> rows(ComboLeg[] legs) {
        ClientSession session = ClientSession.instance();
        Map<String, MarketData[]> sides = new TreeMap<>();
        for (ComboLeg leg : legs) {
            double[] strike = m_strikes.get(leg.getConid());
            // The strike is zero-padded to a fixed width, so the TreeMap's string order follows
            // numeric order within an expiry; 95.5 becomes 0000095.5000.
            String key = leg.getExpiry() + String.format(Locale.ROOT, "|%012.4f", strike[0]);
            MarketData option = session.getMarketData(leg.getConid());
            if (!MarketData.isEmpty(option)) {
                option.setUnderlying(m_underlying);
                option.setExpiry(leg.getExpiry());
                option.setStrike(strike[0]);
                option.setRight(strike[1] == 1 ? "C" : "P");
            }
            // Slot 0 holds the call and slot 1 the put. An expiry and strike with only one side
            // keeps EMPTY in the other slot, and a second leg for the same slot replaces the
            // first.
            sides.computeIfAbsent(key, k -> new MarketData[] {MarketData.EMPTY, MarketData.EMPTY})[strike[1] == 1 ? 0 : 1] = option;
        }
        List<BaseRow> rows = new ArrayList<>();
        for (Map.Entry<String, MarketData[]> entry : sides.entrySet()) {
            // Splitting at the bar gives back the expiry and the strike; parseDouble turns
            // 0000095.5000 back into 95.5.
            String[] key = entry.getKey().split("\\|");
            rows.add(new ChainRow(key[0], Double.parseDouble(key[1]), entry.getValue()[0], entry.getValue()[1]));
        }
        return rows;
    }

    private void show(List<BaseRow> rows) {
        ClientSession session = ClientSession.instance();
        // The rows being dropped are passed to hold with false before clearing, and the new rows
        // with true before they are added.
        MarketRowData.hold(m_model.getRows(), false);
        m_model.clearRows();
        MarketRowData.hold(rows, true);
        for (BaseRow row : rows) {
            m_model.addRow(row);
            for (MarketData data : new MarketData[] {((ChainRow) row).call(), ((ChainRow) row).put()}) {
                if (!MarketData.isEmpty(data)) {
                    // Each update of an option's record schedules a repaint on the event thread; a
                    // listener is added every time rows are shown.
                    data.record().addListener(() -> SwingUtilities.invokeLater(m_repaint));
                    session.requestQuote(data);
                }
            }
        }
        // Repaints once now, so the new rows appear before any quote arrives.
        m_repaint.run();
    }
}
