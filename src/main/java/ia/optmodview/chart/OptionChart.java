/*
 * Plots and tabulates, for each expiry in the context's expiries setting, the at-the-money implied
 * volatility of an underlying against days to expiry. update rebuilds both the series and the
 * export rows from scratch. It runs at construction, on each expiries change, and, through quote
 * listeners posted to the Swing event thread, on each change of a watched quote. quote registers
 * each contract once, destroy removes those listeners, and the removal of the expiries listener is
 * handed to the collector.
 */
package ia.optmodview.chart;

import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.Destroyables;

import feature.volatilitylab.base.AbstractExpiriesSetting;

import ia.optmodview.model.ModelContext;
import ia.optmodview.model.UnderlyingView;

import java.io.PrintWriter;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;

import optionmodel.ModelInputs;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import portfolio.xml.ClientHub;

/**
 * The option chart of an underlying's view: at each expiry that the view's context shows, the
 * implied volatility that the option model gives the at-the-money call's price, by days to
 * expiry. The underlying's and the calls' quotes are asked for; the chart redraws as they come and
 * when the context's expiries change.
 */
public class OptionChart extends ChartPanel implements Destroyable {
    private static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.BASIC_ISO_DATE;

    private final ModelContext m_context;
    private final UnderlyingView m_view;
    /**
     * Auto-sorted by x, so points line up by days whatever order the expiries come in.
     */
    private final XYSeries m_series = new XYSeries( "ATM", true, false);
    /**
     * One row per parsed expiry: the expiry text, the Long day count and the volatility, NaN
     * included, for export.
     */
    private final List<Object[]> m_rows = new ArrayList<>();
    private final Map<MarketData, Runnable> m_quotes = new HashMap<>();

    public OptionChart( ModelContext context, UnderlyingView view, Destroyables.Collector di) {
        super( null);
        m_context = context;
        m_view = view;
        setChart( ChartFactory.createXYLineChart( view.getUnderlying().getSymbol(), "Days to expiry", "Implied volatility",
            new XYSeriesCollection( m_series), PlotOrientation.VERTICAL, false, true, false) );
        ChangeListener l = e -> update();
        context.addExpiriesListener( l);
        di.add( () -> context.removeExpiriesListener( l) );
        update();
        JComponent parent = context.getParent();
        if ( parent != null) {
            parent.add( this);
            parent.revalidate();
        }
    }

    private void update() {
        AbstractExpiriesSetting setting = m_context.getExpiriesSetting();
        // Cleared before the null check, so with no expiries setting both the chart and the export
        // are empty.
        m_series.clear();
        m_rows.clear();
        if ( setting == null) {
            return;
        }
        // the underlying's quote too: its price is the model's spot and the at-the-money strike
        quote( m_view.getUnderlying());
        for ( String expiry : setting.getExpiries() ) {
            long days = daysTo( expiry);
            // Text that is not a yyyyMMdd date is left out of both the plot and the rows.
            if ( days == Long.MIN_VALUE) {
                continue;
            }
            double vol = atTheMoneyVolatility( m_view.getUnderlying(), expiry, days, this::quote);
            // NaN fails this test, so an expiry with an unknown price stays out of the plot but
            // keeps its row.
            if ( vol > 0) {
                m_series.add( days, vol);
            }
            m_rows.add( new Object[] { expiry, days, vol } );
        }
    }

    /** Days from today to the expiry (yyyyMMdd); Long.MIN_VALUE for no date. */
    public static long daysTo( String expiry) {
        try {
            // An expiry 30 days ahead gives 30, today gives 0, and a past one gives a negative
            // count. The volatility step turns 0 and negative counts into NaN.
            return ChronoUnit.DAYS.between( LocalDate.now(), LocalDate.parse( expiry, YYYYMMDD) );
        }
        catch ( DateTimeParseException ex) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * The implied volatility that the option model gives the price of the underlying's at-the-money
     * call of the expiry; NaN while a price is unknown. The call's quote is read through quotes,
     * which may ask for it.
     */
    public static double atTheMoneyVolatility( MarketData u, String expiry, long days, Function<MarketData, RatingCell> quotes) {
        // The underlying's price serves as both the at-the-money reference and the spot. When it
        // is 0 or less, no call is looked up.
        double price = price( u.getSnapshotRecord() );
        // The entry's key is the call's strike and its value the call's contract id, as the lines
        // below use them.
        Map.Entry<Double, Integer> call = price > 0
            ? ClientHub.getInstance().getSurfaceService().atTheMoneyCall( u.getConid(), expiry, price) : null;
        if ( call == null || days <= 0) {
            return Double.NaN;
        }
        // quote may only now be subscribing, so on a first pass the premium can still be 0, giving
        // NaN until the listener redraws.
        double premium = price( quotes.apply( ClientSession.getInstance().getMarketData( call.getValue() ) ) );
        // Spot is reduced by the schedules' until amount, and time is in years. For example, price
        // 100 with 1.5 from until and 73 days gives spot 98.5 and 0.2 years.
        return premium > 0
            ? ClientHub.getInstance().optionModel().model().getVolatilitySolver()
                .impliedVolatility( premium, new ModelInputs( price - ClientSession.getInstance().dividendSchedules().until( u, expiry), call.getKey(), days / 365.0, 0, 0, true) )
            : Double.NaN;
    }

    /** The option's quote, asked for once; the chart redraws with each change of it. */
    private RatingCell quote( MarketData option) {
        // Empty contracts are never watched, and a contract already in the map is not asked for
        // twice. This also stops each redraw's update from registering again.
        if ( !MarketData.isEmpty( option) && !m_quotes.containsKey( option) ) {
            // The redraw is posted to the event thread, where the series and rows are rebuilt.
            Runnable redraw = () -> SwingUtilities.invokeLater( this::update );
            m_quotes.put( option, redraw);
            option.record().addListener( redraw);
            ClientSession.getInstance().requestQuote( option);
        }
        return option.getSnapshotRecord();
    }

    /** The mid of bid and ask, else the last price, else the close. */
    public static double price( RatingCell quote) {
        // Bid 1.00 and ask 1.20 give 1.10. With either side missing it falls back to last, then
        // close, which may be 0; callers treat 0 as unknown.
        if ( quote.getBid() > 0 && quote.getAsk() > 0) {
            return ( quote.getBid() + quote.getAsk() ) / 2;
        }
        return quote.getLast() > 0 ? quote.getLast() : quote.getClosePrice();
    }

    /** Each writer gets the chart's rows in its output type. */
    public void export( Map<Exporter.OutputType, PrintWriter> out, Exporter.Settings settings) {
        String[] header = { "Expiry", "Days", "Implied volatility" };
        for ( Map.Entry<Exporter.OutputType, PrintWriter> e : out.entrySet() ) {
            Exporter.write( e.getKey(), e.getValue(), m_view.getUnderlying().getSymbol(), header, m_rows, settings);
        }
    }

    @Override
    public void destroy() {
        // Removes exactly the listeners quote added, then empties the map so a later quote would
        // register anew.
        m_quotes.forEach( ( option, redraw) -> option.record().removeListener( redraw) );
        m_quotes.clear();
        if ( getParent() != null) {
            getParent().remove( this);
        }
    }
}
