/*
 * Builds time-series charts of a symbol's daily closes. ChartSource returns an empty chart at
 * once. When the session has a connection and the symbol is not empty, it asks a DataManager for
 * the bars. The DataManager's listener copies each bar's close into the series on the event thread
 * and then destroys the DataManager. A symbol the session does not know is requested as a bare
 * contract with id 0 and only its symbol.
 */
package jclient;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import hmdscore.DataManager;
import hmdscore.data.BarItem;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/** Price charts of a symbol: its daily closes, which the trading server's historical data gives. */
public final class ChartRegistry {
    public static final ChartRegistry DEFAULT = new ChartRegistry();

    /**
     * Bar times are put into days in UTC, so a bar near midnight lands on its UTC date whatever
     * the local zone is.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private ChartRegistry() {
    }

    public ChartSource forSymbol(String symbol) {
        return new ChartSource(symbol);
    }

    /** The chart of one symbol. */
    public static final class ChartSource {
        private final String m_symbol;

        ChartSource(String symbol) {
            m_symbol = symbol;
        }

        public JComponent createComponent() {
            return new ChartPanel(createChart());
        }

        /** A chart that fills in once the server has sent the bars; one of no symbol stays empty. */
        public JFreeChart createChart() {
            TimeSeries closes = new TimeSeries(m_symbol);
            JFreeChart chart = ChartFactory.createTimeSeriesChart(m_symbol, null, null, new TimeSeriesCollection(closes), false, true, false);
            ClientSession session = ClientSession.getInstance();
            // Without a connection or a symbol, the chart is returned with an empty series that
            // nothing fills later.
            if (session.getConnection() != null && !m_symbol.isEmpty()) {
                DataManager data = new DataManager(session.getConnection());
                data.addListener(() -> SwingUtilities.invokeLater(() -> {
                    for (BarItem bar : data.barSeries().items()) {
                        // addOrUpdate replaces a day's value, so when two bars fall on the same
                        // UTC day the later bar's close is kept.
                        closes.addOrUpdate(new Day(new Date(bar.getTime()), UTC, Locale.getDefault()), bar.getClose());
                    }
                    data.destroy();
                }));
                MarketData contract = session.findContract(m_symbol);
                data.request(MarketData.isEmpty(contract) ? new MarketData(new Contract(0, m_symbol, "", "", "", "")) : contract);
            }
            return chart;
        }
    }
}
