/*
 * Turns a surface subscription into the dataset of the term structure plot. Each surface update
 * replaces the expiry list on the Swing thread and rebuilds four lists that run in parallel (days,
 * dates, labels, vols), with one entry per usable expiry. The underlying, and every call that the
 * at-the-money lookup asks for, gets a quote request and a listener that runs the rebuild again
 * when its quote changes. Only the real-time date has points; a model change of domain mode or a
 * refresh just fires the dataset again. destroy cancels the subscription, the model listener and
 * the quote listeners.
 */
package ia.opttermstruct;

import com.ib.chart.data.ReadOnlyXYDatasetAdapter;
import com.ib.jolt.ref.MarketStatus;
import com.ib.jolt.util.Destroyable;

import feature.volatilitylab.base.CustomDate;

import ia.dependency.DependencyListener;
import ia.optmodview.chart.OptionChart;
import ia.termstruct.TermStructureData;
import ia.termstruct.LabelSource;
import ia.termstruct.TermStructureDomainMode;
import ia.termstruct.TermStructureModel;
import ia.termstruct.TermStructureUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;

import jutils.DateTimeParser;

import org.jfree.data.Range;

import veldaren.wintab.ChangeKey;
import veldaren.wintab.ChangeListener;

import portfolio.xml.ClientHub;

/**
 * The curves of the option term structure window: for the real-time date, the implied volatility
 * of each expiry's at-the-money call of the underlying's surface, at the expiry's domain value
 * (days to expiry, expiry date, or its slot). Other dates have no curve: no history of implied
 * volatilities is kept.
 */
class OptTermCurves implements TermStructureData, DependencyListener<MarketData, Set<String>>, ChangeListener, Destroyable {
    private final TermStructureModel<OptTermContent> m_model;
    private final MarketData m_underlying;
    private final ReadOnlyXYDatasetAdapter<CustomDate> m_dataset = new ReadOnlyXYDatasetAdapter<>( this);
    /**
     * Each quoted contract is kept with its own redraw runnable, so destroy can remove exactly
     * that listener. A second rebuild does not add another listener.
     */
    private final Map<MarketData, Runnable> m_quotes = new LinkedHashMap<>();
    /**
     * m_days, m_dates, m_labels and m_vols stay index-aligned: entry i of each list describes the
     * same expiry, and getX, getY, the ticks and the tooltips all read them by the same sample.
     */
    private final List<Long> m_days = new ArrayList<>();
    private final List<Long> m_dates = new ArrayList<>();
    private final List<String> m_labels = new ArrayList<>();
    private final List<Double> m_vols = new ArrayList<>();
    /**
     * Replaced as a whole, never changed in place, each time onData runs on the Swing thread.
     */
    private List<String> m_expiries = new ArrayList<>();
    private Destroyable m_subscription;

    OptTermCurves( TermStructureModel<OptTermContent> model, MarketData underlying) {
        m_model = model;
        m_underlying = underlying;
        m_subscription = ClientHub.getInstance().getSurfaceService().subscribe( underlying, this);
        model.addListener( this);
    }

    /** A new domain mode or date list moves the points. */
    @Override
    public void onChange( ChangeKey key) {
        if ( key instanceof TermStructureDomainMode || key == ChangeKey.REFRESH) {
            // Points are read on demand, so firing a dataset change is enough for getX to use the
            // new mode.
            m_dataset.fireDatasetChanged();
        }
    }

    ReadOnlyXYDatasetAdapter<CustomDate> getDataset() {
        return m_dataset;
    }

    @Override
    public void onData( MarketData item, Set<String> expiries) {
        // The copy and the rebuild run on the Swing thread, the same thread that update's quote
        // callbacks schedule onto, so the lists change on one thread only.
        SwingUtilities.invokeLater( () -> {
            m_expiries = new ArrayList<>( expiries);
            update();
        });
    }

    @Override
    public void onError( MarketData item, String reason) {
    }

    private void update() {
        // All four lists are cleared together so that they stay aligned.
        m_days.clear();
        m_dates.clear();
        m_labels.clear();
        m_vols.clear();
        // The underlying is quoted first, so a change in its price also starts a rebuild.
        quote( m_underlying);
        // Gives a three-letter month, the day, an apostrophe and a two-digit year in US English;
        // the doubled quote in the pattern is a literal apostrophe.
        SimpleDateFormat format = new SimpleDateFormat( "MMMdd''yy", Locale.US);
        for ( String expiry : m_expiries) {
            long days = OptionChart.daysTo( expiry);
            // Long.MIN_VALUE from daysTo marks an expiry that is skipped. The skip happens before
            // any list grows, so the lists stay aligned.
            if ( days == Long.MIN_VALUE) {
                continue;
            }
            DateTimeParser date = DateTimeParser.parse( expiry);
            m_days.add( days);
            m_dates.add( date.getTimeInMillis() );
            m_labels.add( format.format( date.getTime() ) );
            // quote is passed as the callback, so each call the lookup reads is subscribed once
            // and runs update again when that call's quote moves.
            m_vols.add( OptionChart.atTheMoneyVolatility( m_underlying, expiry, days, this::quote) );
        }
        // The labels go to the model before the dataset fires, so the axis ticks match the new
        // points.
        m_model.setLabels( getLabelSource() );
        m_dataset.fireDatasetChanged();
    }

    /** The quote of the underlying or a call, asked for once; the curves are worked out again with each change of it. */
    private RatingCell quote( MarketData option) {
        // Empty contracts are not subscribed but still return their snapshot record; containsKey
        // stops a second listener for the same contract on every rebuild.
        if ( !MarketData.isEmpty( option) && !m_quotes.containsKey( option) ) {
            // A quote change schedules update on the Swing thread instead of running it on the
            // thread that reported the change.
            Runnable redraw = () -> SwingUtilities.invokeLater( this::update );
            m_quotes.put( option, redraw);
            option.record().addListener( redraw);
            ClientSession.getInstance().requestQuote( option);
        }
        return option.getSnapshotRecord();
    }

    @Override
    public int getSeriesCount() {
        return getSeriesNames().size();
    }

    @Override
    public List<CustomDate> getSeriesNames() {
        return m_model.getContent().getSelectedDates();
    }

    @Override
    public int getItemCount( CustomDate series) {
        // Only the real-time series has points; every other selected date reports zero items and
        // draws nothing.
        return TermStructureUtil.isRealtime( series) ? m_vols.size() : 0;
    }

    @Override
    public Number getX( CustomDate series, int sample) {
        switch ( m_model.getContent().getDomainMode() ) {
        case DATES:
            return m_dates.get( sample);
        case INDEX:
            // Index mode places the expiries at 0, 1, 2 and so on, by their position in the list.
            return sample;
        default:
            return m_days.get( sample);
        }
    }

    @Override
    public Number getY( CustomDate series, int sample) {
        return m_vols.get( sample);
    }

    @Override
    public Long getTickValue( int index) {
        // Ticks are always expiry dates in milliseconds, whatever the domain mode.
        return m_dates.get( index);
    }

    @Override
    public LabelSource getLabelSource() {
        // Copies the lists, so the label source stays fixed while a later update clears and
        // refills them.
        return new LabelSource( new ArrayList<>( m_dates), new ArrayList<>( m_labels) );
    }

    @Override
    public MarketStatus getMarketStatus() {
        return MarketStatus.UNKNOWN;
    }

    @Override
    public String getTitle() {
        return m_underlying.getSymbol();
    }

    @Override
    public Map<String, CharSequence> getTooltipValues( TermStructureData owner, CustomDate label, int itemIndex) {
        Map<String, CharSequence> values = new LinkedHashMap<>();
        values.put( "Expiry", m_labels.get( itemIndex) );
        // For example, 0.2345 shows as 23.45%.
        values.put( "IV", new DecimalFormat( "0.00%").format( m_vols.get( itemIndex) ) );
        return values;
    }

    @Override
    public Range getScrollableDomainBounds() {
        // Runs from the x of the first point to the x of the last one in the current mode, and is
        // null with no points. For example, expiries at 10, 40 and 95 days give 10 to 95 in days
        // mode and 0 to 2 in index mode.
        return m_vols.isEmpty() ? null : new Range( getX( null, 0).doubleValue(), getX( null, m_vols.size() - 1).doubleValue() );
    }

    @Override
    public void destroy() {
        m_model.removeListener( this);
        m_subscription.destroy();
        // Removes each redraw runnable from the record it was added to, then forgets the map.
        m_quotes.forEach( ( option, redraw) -> option.record().removeListener( redraw) );
        m_quotes.clear();
    }
}
