/*
 * Keeps only the answer that carries the current request id. request() draws a fresh id, and
 * handle() drops messages with any other id. A matching answer either refills the bar series or,
 * if it is a reject, records its text, and then every listener runs. verify() turns that state
 * into an exception for callers that need bars. reset() forgets the id, so answers still in flight
 * are ignored. The handlers registered in the constructor stay on the connection until destroy().
 */
package hmdscore;

import belvalio.chart.TwsChartSettings;

import hmdscore.data.BarItem;
import hmdscore.data.BarSeries;
import hmdscore.update.IBarModel;
import hmdscore.update.IBarRouter5Sec;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jclient.MarketData;

import jconnection.Connection;
import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;

/**
 * The historical data of one chart: asks the trading server for a contract's bars (35=HR) and
 * keeps its answer (35=HD, one 6100=date;open;high;low;close;volume field a bar) as a bar series. A chart
 * whose settings name a bar size (not the default period) asks for bars of that size (6140).
 */
public class DataManager implements MessageHandler, IBarRouter5Sec, IBarModel {

    public static final String HISTORICAL_REQUEST = "HR";
    public static final String HISTORICAL_DATA = "HD";
    public static final String REJECT = "Y";
    /**
     * These are FIX tag numbers: the request id echoed back, a reject's text, a repeated bar field
     * and the requested bar size.
     */
    static final int REQ_ID = 262;
    static final int TEXT = 58;
    static final int BAR = 6100;
    static final int BAR_SIZE = 6140;

    /**
     * Shared by all managers, so ids are unique across charts in the process. The first request
     * gets 9001.
     */
    private static final AtomicInteger s_nextId = new AtomicInteger(9000);
    private static final AtomicInteger s_nextChartId = new AtomicInteger();
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private final Connection connection;
    private final BarSeries barSeries = new BarSeries();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    /**
     * -1 means no request is pending. handle() reads a missing id as -2, so a message without the
     * tag never matches, even after reset().
     */
    private volatile int requestId = -1;
    private volatile String error;
    /**
     * Drawn from a counter that starts at 0, so the first chart gets 1.
     */
    private final int chartWindowId = s_nextChartId.incrementAndGet();
    private final org.jfree.data.time.TimeSeriesCollection indicatorDataset = new org.jfree.data.time.TimeSeriesCollection();
    private TwsChartSettings chartSettings = TwsChartSettings.EMPTY;

    public DataManager(Connection connection) {
        this.connection = connection;
        // Both the data answer and the reject come to this handler. destroy() must be called to
        // unregister them.
        connection.addHandler(HISTORICAL_DATA, this);
        connection.addHandler(REJECT, this);
    }

    /** Asks for the bars of the contract; the listeners hear when they have arrived. */
    public void request(MarketData contract) {
        // A new id makes any late answer to an earlier request fail the check in handle().
        requestId = s_nextId.incrementAndGet();
        // The old error is cleared, but the old bars stay until a data answer replaces them.
        error = null;
        FixMessage message = new FixMessage().put(FixTags.MSG_TYPE, HISTORICAL_REQUEST).put(REQ_ID, requestId);
        // A positive conid identifies the contract; otherwise the symbol is sent.
        if (contract.getConid() > 0) {
            message.put(FixTags.CONID, contract.getConid());
        } else {
            message.put(FixTags.SYMBOL, contract.getSymbol());
        }
        // The bar size tag is sent only when the settings don't use the default period.
        if (!chartSettings.isUseDefaultPeriod()) {
            message.put(BAR_SIZE, chartSettings.getBarSize());
        }
        connection.send(message);
    }

    @Override
    public void handle(FixMessage message) {
        // Messages for other requests or other charts are ignored, and their listeners are not
        // run.
        if (message.getInt(REQ_ID, -2) != requestId) {
            return;
        }
        // A reject sets the error and leaves the bars from an earlier answer in place.
        if (REJECT.equals(message.msgType())) {
            error = message.getString(TEXT, "rejected");
        } else {
            // The series is emptied first, so the answer replaces the bars rather than adding to
            // them. Bars that can't be parsed are skipped.
            barSeries.clear();
            for (String bar : message.getFields(BAR)) {
                BarItem item = parseBar(bar);
                if (item != null) {
                    barSeries.add(item);
                }
            }
        }
        // Listeners run after both a reject and a data answer. The copy-on-write list lets a
        // listener remove itself while this loop runs.
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** A bar from "yyyyMMdd;open;high;low;close;volume"; null when it can't be read. */
    static BarItem parseBar(String text) {
        String[] parts = text.split(";");
        // A line with fewer than six parts gives null. Parts after the sixth are ignored.
        if (parts.length < 6) {
            return null;
        }
        try {
            // The date part is read as yyyyMMdd and converted to midnight UTC in epoch
            // milliseconds.
            long time = LocalDate.parse(parts[0].trim(), DAY).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            // Double.parseDouble already ignores surrounding whitespace, but Long.parseLong does
            // not, so the volume is trimmed.
            return new BarItem(time, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]), Double.parseDouble(parts[4]), Long.parseLong(parts[5].trim()));
        } catch (DateTimeParseException | NumberFormatException e) {
            return null;
        }
    }

    public BarSeries barSeries() {
        return barSeries;
    }

    /** Whether the loaded bars carry any volume, so that a volume plot has something to show. */
    public boolean isVolumeEnabled() {
        // items() returns a copy, so this scan is unaffected by bars arriving at the same time. An
        // empty series gives false.
        for (BarItem item : barSeries.items()) {
            if (item.getVolume() > 0) {
                return true;
            }
        }
        return false;
    }

    /** The server's reason when it refused the last request, else null. */
    public String getError() {
        return error;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        // Both message handlers and all listeners are dropped, so no callbacks arrive after this.
        connection.removeHandler(this);
        listeners.clear();
    }

    /** The settings of the chart whose bars this loads. */
    public TwsChartSettings chartSettings() {
        return chartSettings;
    }

    public void setChartSettings(TwsChartSettings settings) {
        chartSettings = settings;
    }

    /** The id that tells the charts of the session apart. */
    public int chartWindowId() {
        return chartWindowId;
    }

    /** The series of the chart's studies. */
    public org.jfree.data.time.TimeSeriesCollection indicatorDataset() {
        return indicatorDataset;
    }

    /** What loads the bar series: this manager, which {@link #reset()} empties for a new request. */
    public DataManager seriesLoader() {
        return this;
    }

    /**
     * The model of the chart's last bars for its contract: this manager, which holds them while the
     * chart is subscribed. Null for another contract.
     */
    @Override
    public IBarModel model(MarketData data, String barSize, String whatToShow) {
        // Equality with the settings' data source picks this manager. Null data gives null.
        return data != null && data.equals(chartSettings.dataSource()) ? this : null;
    }

    /** Throws when the server refused the bars or none have come. */
    @Override
    public void verify() throws HmdsException {
        // A reject takes precedence over an empty series when choosing the exception's message.
        if (error != null) {
            throw new HmdsException(error);
        }
        if (barSeries.itemCount() == 0) {
            throw new HmdsException("no bars");
        }
    }

    /** Forgets the bars and the request they came from. */
    public void reset() {
        // Setting the id back to -1 makes handle() drop any answer to the forgotten request.
        requestId = -1;
        error = null;
        barSeries.clear();
    }
}
