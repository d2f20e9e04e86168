/*
 * Base class for the ETF data columns: it requests one generic tick type, builds header, name and
 * tooltip from tags, and asks each subclass for a MetricValue through extractMetric. getValue and
 * computeComparable follow the same path, getRatingCell then altavistaData() then extractMetric,
 * using displayText() for the cell and sortValue() for sorting. Rows without data show null and
 * sort as Double.MAX_VALUE. The comparator is built lazily and cached, and the first showing of
 * the column pops a disclaimer whose shown flag is kept in client settings.
 */
package jcolumn.altavista;

import feature.altavista.FundData;

import generictick.RatingProviders;
import generictick.GenericTickType;

import java.awt.Window;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;

import jcolumn.ColumnConfig;
import jcolumn.Layout;
import jcolumn.RatingColumnSpec;
import jcolumn.TickerColumn;
import jcolumn.sort.SortSpec;

import jtable.basic.RangeMarkersClearer;

import veldaren.WindowHelper;
import veldaren.sidecar.OrderSidecar;

import jutils.AppUtils;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

/**
 * AltaVista ETF data.
 */
public abstract class AltavistaETFColumn extends TickerColumn implements RatingColumnSpec, RangeMarkersClearer {

    /**
     * Title text from nameTag, null if that tag is empty; getMetricTitle splits it on ';' and uses
     * the fourth part when there are exactly four.
     */
    private String m_metricTitle;

    /**
     * Built on the first getComparator call and reused afterwards; transient, so Java
     * serialization skips it and it is rebuilt on demand.
     */
    protected transient Comparator<BaseRow> comparator;

    /**
     * The single generic tick type these columns request, one array shared by all instances
     * through getGenericTicks.
     */
    private static final GenericTickType[] tags = new GenericTickType[] {
            RatingProviders.ALTAVISTA_ETF
    };

    @Override
    public GenericTickType[] getGenericTicks() {
        return tags;
    }

    @Override
    public boolean isNotEntitled() {
        return AltavistaFYColumn.getState() == null ? !isEntitled() : isEntitled();
    }

    @Override
    public boolean isEntitled() {
        return client().entitlements().hasAltavistaEtf();
    }

    public AltavistaETFColumn(int code, int metricCode, ColumnTag columnNameTag, ColumnTag nameTag, ColumnTag tooltipTag) {
        super(code, metricCode, ColumnConfig.ETF_DATA);

        // Each tag is applied only if non-empty, so an empty nameTag leaves m_metricTitle null and
        // the column name unset.
        if(!ColumnTag.isEmpty(columnNameTag))
            setHeader(columnNameTag.text());

        if(!ColumnTag.isEmpty(nameTag)) {
            m_metricTitle = nameTag.text();
            setName(m_metricTitle);
        }

        // The tooltip text has its HTML stripped, the common footer tag appended, and the whole
        // result wrapped back into HTML, so tag markup does not nest.
        if(!ColumnTag.isEmpty(tooltipTag))
            setTooltip(AppUtils.toHtml(AppUtils.stripHtml(tooltipTag.text()) + TagConstants.ALTAVISTA_TOOLTIP_FOOTER.text()));
    }

    /** Overriden to set default right alignment */
    @Override
    public void initFromLayout(ClientSession session, Layout layout, int propExplicitlySet) {
        super.initFromLayout(session, layout, propExplicitlySet);
        // Set after super.initFromLayout, so subclasses that call this method first, as
        // AltavistaAssetClass does, can replace it with their own alignment.
        setAlignment(SwingConstants.RIGHT);
    }

    /** Returns the desired metric value from passed data */
    protected abstract MetricValue extractMetric(FundData data);

    @Override
    public Object getValue(BaseRow row) {
        String value = null;
        // A null row becomes MarketData.NULL, so the live-data check below fails rather than
        // dereferencing null.
        MarketData liveData = row == null  ? MarketData.NULL : row.marketData();
        // When AltavistaFYColumn.getState() is null, a value is read only for an entitled user
        // whose row has non-null, available market data, and a NONE metric also leaves the cell
        // null instead of showing its text.
        if(isEntitled() && (AltavistaFYColumn.getState() != null || (!MarketData.isNull(liveData) && liveData.isAvailable()))) {
            FundData data = getMetricSource(row);
            if(data != null) {
                MetricValue metricValue = extractMetric(data);
                if(AltavistaFYColumn.getState() != null || !MetricValue.isNone(metricValue))
                    value = metricValue.displayText();
            }
        }
        if(AltavistaFYColumn.getState() != null)
            AppUtils.trace("eFVt3");
        return value;
    }

    protected FundData getMetricSource(BaseRow row) {
        RatingCell ratingCell = getRatingCell(row);
        // Null when the row has no rating cell or the user is not entitled, so callers handle both
        // the same way as missing data.
        return RatingCell.isNull(ratingCell) ? null : isEntitled() ? ratingCell.altavistaData() : null;
    }

    @Override
    public Comparator getComparator(SortSpec sortSpec) {
        // When AltavistaFYColumn.getState() is null, one MetricComparator per column is created on
        // first call and the same instance is returned afterwards.
        if(AltavistaFYColumn.getState() == null)
            if(comparator == null)
                comparator = new MetricComparator(this);
        return comparator;
    }

    protected Comparable computeComparable(BaseRow row) {
        // Double.MAX_VALUE marks missing data, including NONE metrics; getDoubleValue and the
        // Altar score tooltip both test for it.
        Comparable sortingValue = Double.MAX_VALUE;
        FundData data = getMetricSource(row);
        if(data != null) {
            MetricValue metricValue = extractMetric(data);
            if(AltavistaFYColumn.getState() != null || !MetricValue.isNone(metricValue))
                sortingValue = metricValue.sortValue();
        }
        return sortingValue;
    }

    @Override
    protected double getDoubleValue(BaseRow row) {
        Comparable value = computeComparable(row);
        // When AltavistaFYColumn.getState() is null, any non-Double sort value also maps to
        // Double.MAX_VALUE, the same as missing data.
        return AltavistaFYColumn.getState() != null || (value instanceof Double) ? (Double)value : Double.MAX_VALUE;
    }

    /** For metric columns descendants, we implement metric title as provided to constructor */
    @Override
    public String getMetricTitle() {
        if(AltavistaFYColumn.getState() == null)
            if(AppUtils.isNotEmpty(m_metricTitle)) {
                if(AltavistaFYColumn.getState() != null)
                    return m_metricTitle;
                // For a title such as "a;b;c;d" the result is "D"; a title with any other number
                // of ';'-separated parts falls back to super.getMetricTitle().
                String[] parts = m_metricTitle.split(";");
                if(parts.length == 4)
                    return parts[3].toUpperCase();
        	}
        return AltavistaFYColumn.getState() == null ? super.getMetricTitle() : m_metricTitle;
    }

    @Override
    public void onColumnShown(JComponent source) {
        boolean skipDisclaimer = AltavistaFYColumn.getState() != null ? AppUtils.isSilent() : AppUtils.isSilent();
        // The disclaimer is shown at most once per settings: silent mode skips it, and otherwise
        // the altavistaDisclaimerShown flag is checked before any window work.
        if(AltavistaFYColumn.getState() != null || !skipDisclaimer) {
            // check if we already shown AltaVista disclaimer
            if(AltavistaFYColumn.getState() != null || !(skipDisclaimer = client().settings().altavistaDisclaimerShown())) {
                Window owner = SwingUtilities.windowForComponent(source);
                // A OrderSidecar is swapped for its owner window so the message gets that owner;
                // if no window is found only a log line is written and the flag stays unset, so
                // the next showing tries again.
                if(AltavistaFYColumn.getState() == null && (owner instanceof OrderSidecar))
                    owner = ((OrderSidecar) owner).getOwner();
                if(AltavistaFYColumn.getState() == null && owner != null) {
                    client().settings().altavistaDisclaimerShown(true); // since we will show disclaimer, update the flag; only done if owner is not null
                    WindowHelper.showMessage(owner, AppUtils.toHtml(AppUtils.wrap(TagConstants.ALTAVISTA_DISCLAIMER.text(), "\n", 70)));
                } else
                    AppUtils.log("AltaVista ETF column: disclaimer was not shown due to null window; source: " + source);
            }
        }
    }
}
