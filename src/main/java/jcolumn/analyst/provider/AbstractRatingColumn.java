/*
 * Base column for one rating provider's values: each subclass names a RatingProvider, and
 * findRatingValue locates the row's RatingValue, which getNumericValue, getRawValue and
 * getToolTipText read using that provider's key. A static tag array shared by every instance picks
 * between two paths. When it is non-null, as it is by default, missing data and empty cells give
 * null or Double.MAX_VALUE; when it is null, those checks are skipped. One static renderer serves
 * every rating column.
 */
package jcolumn.analyst.provider;

import feature.rss.newswire.NewsSource;
import feature.ssoserver.SsoAction;

import generictick.RatingProvider;

import java.awt.event.MouseEvent;

import javax.swing.table.TableCellRenderer;

import jclient.MarketData;
import jclient.BaseRow;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;

import jcolumn.ColumnConfig;
import jcolumn.RatingColumnSpec;
import jcolumn.ColumnFormat;
import jcolumn.sort.SnapshotSortableTickerColumn;

import jtable.basic.CellRendererContext;
import jtable.overline.OverlineProvider;

import jutils.AppUtils;

@SuppressWarnings("serial")
abstract public class AbstractRatingColumn extends SnapshotSortableTickerColumn implements RatingColumnSpec, ColumnFormat, OverlineProvider {

    private final static RatingRenderer m_renderer = new RatingRenderer();
    
    /**
     * Starts as a one-element array, so the guarded non-null path is active until setRatingTags is
     * called with null.
     */
    private static int[] m_ratingTags = new int[1];

    /**
     * Static, so one call changes the behaviour of every rating column at once; this class only
     * tests the array for null and never reads its contents.
     */
    public static void setRatingTags(int[] ratingTags) { m_ratingTags = ratingTags; }
    static public int[] getRatingTags() { return m_ratingTags; }

    public AbstractRatingColumn(int id) {
        // Every subclass gets ColumnConfig.RATING, width 60 and alignment 2; the id is the only
        // value that differs per column.
        super(id, 1109, ColumnConfig.RATING);
        setDefaultColumnWidth(60);
        setAlignment(2);
    }
    
    @Override
    public TableCellRenderer getCellRenderer(CellRendererContext context) {
        return m_renderer;
    }
    
    @Override
    protected double getNumericValue(BaseRow row) {
        int[] ratingTags = getRatingTags();
        RatingValue ratingValue = findRatingValue(row);
        // With tags set, a missing rating gives Double.MAX_VALUE; with tags null, the provider's
        // number is used as returned.
        Double value = (ratingTags != null) ? (ratingValue == null) ? Double.MAX_VALUE : Double.valueOf(ratingValue.getNumericRating(getRatingProvider().getKey())) : Double.valueOf(ratingValue.getNumericRating(getRatingProvider().getKey()));
        if (ratingTags != null) {
            // An invalid number from the provider is also replaced by Double.MAX_VALUE, so every
            // kind of failure ends up with the same value.
            value = AppUtils.isValidDouble(value.doubleValue()) ? value : Double.MAX_VALUE;
        }
        return value;
    }

    @Override
    protected Object getDisplayValue(BaseRow row) {
        // The displayed value is the same rating text as the raw value.
        return getRawValue(row);
    }

    @Override
    public Object getRawValue(BaseRow row) {
        int[] ratingTags = getRatingTags();
        RatingValue ratingValue = findRatingValue(row);
        return (ratingTags != null) ? (ratingValue == null) ? null : ratingValue.getRatingText(getRatingProvider().getKey())
                : ratingValue.getRatingText(getRatingProvider().getKey());
    }

    @Override
    public String getToolTipText(CellRendererContext context, Object value, MouseEvent e) {
        int[] ratingTags = getRatingTags();
        // The value passed in is used as the row, so the tooltip shows the same text as the cell.
        RatingValue ratingValue = findRatingValue((BaseRow)value);
        return (ratingTags != null) ? (ratingValue == null) ? null : ratingValue.getRatingText(getRatingProvider().getKey())
                : ratingValue.getRatingText(getRatingProvider().getKey());
    }
    
    /**
     * Returns the provider's rating for the row, or null when none applies. With tags set, a row
     * without market data returns null at once, and the rating cell is used only when
     * isRatingMatch accepts the row.
     */
    protected RatingValue findRatingValue(BaseRow row) {
        int[] ratingTags = getRatingTags();
        RatingValue ratingValue = null;
        MarketData data = row.getMarketData();
        boolean hasData = MarketData.hasData(data);
        boolean result;        
        if (ratingTags == null) {
            // Without tags, any row with market data goes straight to the cell lookup and
            // isRatingMatch is not consulted.
            result = hasData;
        } else {
            if (!hasData) {
                return ratingValue;
            }
            result = isRatingMatch(row, row.getRecordKey());        
        }
        if (result) {
            RatingCell cell = getRatingCell(row);
            // With tags set, an empty cell counts as no rating, which sends the lookup to the
            // fallback below.
            ratingValue = (ratingTags == null) ? cell.getRatingValue() : RatingCell.isEmpty(cell) ? null : cell.getRatingValue();
            if (ratingTags == null || ratingValue != null) {
                return ratingValue;
            }
            // fall back to the cell of the market data record kept as is
            cell = data.getRecord().getCell(KeepAlivePreference.AS_IS);
            // The fallback applies the same empty-cell rule, so it can still give null.
            return (ratingTags == null) ? cell.getRatingValue() : RatingCell.isEmpty(cell) ? null : cell.getRatingValue();
        }
        return ratingValue;
    }

    abstract protected RatingProvider getRatingProvider();

    @Override
    public generictick.GenericTickType[] getDataTypes() { return new generictick.GenericTickType[] { getRatingProvider() }; }
    
    @Override
    public String getServiceName() {
        // The provider's source id selects a news source, whose service id becomes the display
        // name; with tags set, an unknown source gives null.
        NewsSource source = getWindow().getNewsManager().getSources().findSource(getRatingProvider().getSourceId());
        int[] ratingTags = getRatingTags();
        return (ratingTags != null) ? (source == null) ? null : SsoAction.toDisplayName(source.serviceId())
                : SsoAction.toDisplayName(source.serviceId());
    }
    
    @Override
    public boolean isSortable() {
        return true;
    }
    
    @Override
    public boolean isFilterable() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return (false);
    }

}
