/*
 * Subscribes to the surface service for the underlying. Each delivery of expiries is handled on
 * the event thread, where it picks one expiry and calls update. update reads the underlying's
 * price, looks up the call and put contracts by strike, and fills two table datasets with one
 * series per measure name, using the Measure on each option's quote. Every quote it asks for adds
 * a listener that runs update again, so the datasets follow the market. The chart panel is built
 * once, on the first update with a positive call value, and destroy drops the subscription and
 * every quote listener.
 */
package feature.volatilitylab.optionactivilty;

import com.ib.jolt.util.Destroyable;

import feature.volatilitylab.base.SeriesPoint;
import feature.volatilitylab.base.SeriesSource;

import ia.dependency.DependencyListener;
import ia.optmodview.chart.OptionChart;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;

import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;

import portfolio.xml.ClientHub;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The strikes of an underlying's options of the first expiry a month or more away, with the calls' and the puts' values that a
 * volatility lab tool draws over them (one sub-plot each), worked out from the server's quotes of
 * the options and of the underlying again with each change of them.
 */
public class OptionStrikes implements SeriesSource<String, Double, SeriesPoint>, DependencyListener<MarketData, Set<String>>, Destroyable {

    /** The values a tool draws of an option, one a series, from its quote and the underlying's price. */
    public interface Measure {
        /**
         * Must return at least one value per series name, in the same order, because fill reads
         * index s for series s.
         */
        double[] of(RatingCell quote, double spot, double strike, boolean call, long days);
    }

    private final MarketData m_underlying;
    private final String[] m_series;
    private final Measure m_measure;
    private final List<Double> m_strikes = new ArrayList<>();
    private final DefaultTableXYDataset m_calls = new DefaultTableXYDataset();
    private final DefaultTableXYDataset m_puts = new DefaultTableXYDataset();
    private final Map<MarketData, Runnable> m_quotes = new HashMap<>();
    private final Destroyable m_subscription;
    private String m_expiry;
    private VolatilityChartPanel m_panel;
    private javax.swing.JPanel m_page;
    private Color[] m_colors;

    public OptionStrikes(MarketData underlying, String[] series, Measure measure) {
        m_underlying = underlying;
        m_series = series;
        m_measure = measure;
        for (String name : series) {
            // Each series is auto-sorted with no duplicate x, as the table dataset requires.
            // addOrUpdate at a strike index therefore replaces the old value. fill writes every
            // series at every index, so all series share the same x values.
            m_calls.addSeries(new XYSeries("C " + name, true, false));
            m_puts.addSeries(new XYSeries("P " + name, true, false));
        }
        m_subscription = ClientHub.getInstance().getSurfaceService().subscribe(underlying, this);
    }

    /**
     * Adds the tool's page to the frame: the chart of the symbol's options, drawn once the session
     * knows the contract (a layout restored at login may name one it does not know yet).
     */
    public static void addPage(TabbedFrame frame, String title, String symbol, String[] series, Color[] colors, Measure measure) {
        javax.swing.JPanel page = new javax.swing.JPanel(new java.awt.BorderLayout());
        page.setName(title);
        frame.addComponent(page, TabPlacement.DEFAULT);
        ClientSession session = ClientSession.instance();
        // The one-element array lets the ready callback store the instance, made later, where the
        // close listener can reach it.
        OptionStrikes[] strikes = new OptionStrikes[1];
        if (symbol != null && session != null) {
            session.whenReady(frame, () -> {
                MarketData underlying = session.findContract(symbol);
                // The callback returns false while the contract is unknown and true once the
                // instance is made. update builds no chart while m_page is still null.
                if (MarketData.isNull(underlying)) {
                    return false;
                }
                strikes[0] = new OptionStrikes(underlying, series, measure);
                strikes[0].m_page = page;
                strikes[0].m_colors = colors;
                return true;
            });
        }
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Closing before the contract was found leaves nothing to destroy.
                if (strikes[0] != null) {
                    strikes[0].destroy();
                }
            }
        });
    }

    /** The chart, once the options have values (its axes need them): the calls' values over the strikes above, the puts' below. */
    public VolatilityChartPanel getPanel() {
        return m_panel;
    }

    public XYDataset getDataset(boolean call) {
        return call ? m_calls : m_puts;
    }

    @Override
    public void onData(MarketData item, Set<String> expiries) {
        // Runs on the event thread, because update changes the datasets and Swing components.
        SwingUtilities.invokeLater(() -> {
            // the first expiry a month or more away, else the last: days before expiry leave out-of-the-money options no time value
            m_expiry = null;
            // Example: with expiries 10, 40 and 70 days away, in that order, the loop takes the
            // first, replaces it with the second, then keeps the second because it is 30 or more
            // days out. With only 10 and 20 it ends at 20.
            for (String expiry : expiries) {
                if (m_expiry == null || OptionChart.daysTo(m_expiry) < 30) {
                    m_expiry = expiry;
                }
            }
            update();
        });
    }

    @Override
    public void onError(MarketData item, String reason) {
    }

    /** Works the values out again from the quotes, and moves the crosshair to the strike nearest the underlying's price. */
    void update() {
        // quote also starts watching the underlying on its first call, so changes in its price run
        // update again.
        double spot = OptionChart.price(quote(m_underlying));
        long days = m_expiry == null ? 0 : OptionChart.daysTo(m_expiry);
        // Each map goes from strike to option contract id. Strikes come only from the calls, so a
        // put strike without a call is not drawn, and a call strike without a put gets zeros.
        Map<Double, Integer> calls = m_expiry == null ? Collections.emptyMap() : ClientHub.getInstance().getSurfaceService().options(m_underlying.getConid(), m_expiry, true);
        Map<Double, Integer> puts = m_expiry == null ? Collections.emptyMap() : ClientHub.getInstance().getSurfaceService().options(m_underlying.getConid(), m_expiry, false);
        m_strikes.clear();
        m_strikes.addAll(calls.keySet());
        // the options are priced on the spot less the dividends that go ex by their expiry
        double dividends = m_expiry == null ? 0 : ClientSession.getInstance().dividendSchedules().until(m_underlying, m_expiry);
        // Example: a spot of 100 with 1.5 of dividends before expiry prices both sides on 98.5.
        fill(m_calls, calls, spot - dividends, days, true);
        fill(m_puts, puts, spot - dividends, days, false);
        // The panel is made only once; later updates just refill the datasets it already shows.
        if (m_panel == null && m_page != null && org.jfree.data.general.DatasetUtilities.findMaximumRangeValue(m_calls) != null
                && org.jfree.data.general.DatasetUtilities.findMaximumRangeValue(m_calls).doubleValue() > 0) {
            m_panel = new VolatilityChartPanel(this, Arrays.<XYDataset>asList(m_calls, m_puts), m_colors);
            m_page.add(m_panel, java.awt.BorderLayout.CENTER);
            m_page.revalidate();
        }
        // Picks the strike nearest the raw spot, without the dividends taken off, and keeps the
        // first on a tie. Strikes 95, 100 and 105 with a spot of 102 give index 1.
        int atm = -1;
        for (int i = 0; i < m_strikes.size(); i++) {
            if (atm < 0 || Math.abs(m_strikes.get(i) - spot) < Math.abs(m_strikes.get(atm) - spot)) {
                atm = i;
            }
        }
        if (m_panel != null && atm >= 0) {
            // fill uses the strike index as x, so the crosshair gets that index while the strike
            // and the label text go separately.
            m_panel.setCrosshair(atm, m_strikes.get(atm), m_underlying.getSymbol() + " " + m_expiry);
        }
    }

    /** Sets the values in place: an empty dataset would leave the chart's axes no range. */
    private void fill(DefaultTableXYDataset dataset, Map<Double, Integer> options, double spot, long days, boolean call) {
        for (int i = 0; i < m_strikes.size(); i++) {
            Integer conid = options.get(m_strikes.get(i));
            // A strike with no contract, or a spot of zero or less, gets no measure.
            double[] values = conid == null || spot <= 0 ? null
                : m_measure.of(quote(ClientSession.getInstance().getMarketData(conid)), spot, m_strikes.get(i), call, days);
            for (int s = 0; s < m_series.length; s++) {
                // Values not above zero, NaN included, become 0, so every series has a y at every
                // index.
                dataset.getSeries(s).addOrUpdate(i, values == null || !(values[s] > 0) ? 0 : values[s]);
            }
        }
    }

    /** The option's quote, asked for once; the values are worked out again with each change of it. */
    private RatingCell quote(MarketData option) {
        // Empty contracts are skipped, and each contract is listened to and requested only once.
        // The map records which contracts are watched and keeps each listener, so destroy can
        // remove it.
        if (!MarketData.isEmpty(option) && !m_quotes.containsKey(option)) {
            // Each tick posts its own update to the event thread.
            Runnable redraw = () -> SwingUtilities.invokeLater(this::update);
            m_quotes.put(option, redraw);
            option.record().addListener(redraw);
            ClientSession.getInstance().requestQuote(option);
        }
        return option.getSnapshotRecord();
    }

    @Override
    public String getKey() {
        return m_underlying.getSymbol() + " " + m_expiry;
    }

    @Override
    public List<Double> getValues() {
        // Returns the live list, which each update clears and refills.
        return m_strikes;
    }

    @Override
    public int size() {
        return m_strikes.size();
    }

    @Override
    public Double getValue(int index) {
        return m_strikes.get(index);
    }

    @Override
    public List<SeriesPoint> getPoints(int index) {
        // Lists each call series, then each put series, all at the strike of this index. With two
        // measures that makes four points.
        List<SeriesPoint> points = new ArrayList<>();
        for (XYDataset dataset : new XYDataset[] {m_calls, m_puts}) {
            for (int s = 0; s < dataset.getSeriesCount(); s++) {
                points.add(new SeriesPoint(m_strikes.get(index), dataset.getYValue(s, index)));
            }
        }
        return points;
    }

    @Override
    public void destroy() {
        // After this, quote changes no longer queue updates from this instance.
        m_subscription.destroy();
        m_quotes.forEach((option, redraw) -> option.record().removeListener(redraw));
        m_quotes.clear();
    }
}
