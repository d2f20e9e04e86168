/*
 * Base for table columns that each show one fiscal-year metric from a row's rating cell, for the
 * year before, of, or after the current calendar year. Subclasses supply only selectValue.
 * getValue, sortValue and getNumericValue all go through findData, which checks the rating cell
 * and the entitlement, and then format or rank the chosen MetricValue. configure builds the header
 * tooltip with a year label, and showDisclaimer shows a notice at most once per settings flag.
 * Every method first reads the static state array, which all instances share. The paths described
 * below are the ones taken while it is null, as the static initializer leaves it.
 */
package jcolumn.altavista;

import feature.altavista.FiscalYearData;

import generictick.RatingProviders;
import generictick.GenericTickType;

import java.awt.Window;
import java.util.Calendar;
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
import jcolumn.sort.SortCriteria;

import jtable.basic.RangeMarkersClearer;

import veldaren.WindowHelper;
import veldaren.sidecar.SidecarWindow;

import jutils.AppUtils;
import jutils.DateTimeParser;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

/**
 * Some Altavista columns have : previous, current, next year perspective.
 */
public abstract class AltavistaFYColumn extends TickerColumn implements RatingColumnSpec, RangeMarkersClearer {

	/**
	 * The single tick type this column requests; getTickTypes returns this shared array itself,
	 * not a copy.
	 */
	private final static GenericTickType[] columnTags = new GenericTickType[] {
		RatingProviders.ALTAVISTA
	};
	
	/**
	 * Offsets that yearLabel adds to baseYear: PREVIOUS_YEAR gives baseYear - 1, and NEXT_YEAR
	 * gives baseYear + 1.
	 */
	protected static final int PREVIOUS_YEAR = -1;
	protected static final int CURRENT_YEAR = 0;
	protected static final int NEXT_YEAR = +1;
	/**
	 * Read once when the class loads, so the labels stay on that year for as long as the class
	 * stays loaded.
	 */
	private static final int baseYear = new DateTimeParser().get(Calendar.YEAR);
	
	/**
	 * Built lazily by getComparator; being transient, it is not serialized and is built again on
	 * next use.
	 */
	protected transient Comparator<BaseRow> comparator;
	/**
	 * Label text that may hold four ';'-separated parts, of which getHeaderTitle uses the fourth.
	 */
	private String m_metricTitle;
	/**
	 * Pattern that configure passes to AppUtils.format together with the year label.
	 */
	private String m_headerTooltip;
	/**
	 * Stored only when a tooltip tag is given, because only the tooltip uses the year label;
	 * otherwise it stays 0.
	 */
	private int m_yearOffset;
	/**
	 * Static, so setting it affects every column at once; each method branches on whether it is
	 * null.
	 */
	private static int[] state;

	static {
		// Starts as null, which selects the ordinary path in every method below.
		setState(null);
	}

	@Override
	public GenericTickType[] getTickTypes() {
		return columnTags;
	}
	
	@Override
	public boolean isRestricted() {
		// With state null, the column is restricted exactly when the entitlement check fails.
		return (getState() == null ? !hasAccess() : hasAccess() );
	}

	@Override
	public boolean hasAccess() {
		// Read from the session context on each call, so the result follows entitlement changes.
		return getContext().getEntitlements().isAltavistaAllowed();		
	}
	
	/**
	 * Each tag is applied only if it is not empty; an empty title or label tag leaves the module
	 * name or title unset here.
	 */
	public AltavistaFYColumn(int id, int widthMax, ColumnTag titleTag, ColumnTag labelTag, ColumnTag tooltipTag, int yearOffset) {
		super(id, widthMax, ColumnConfig.RATING );
		String moduleName = null;
		if (!ColumnTag.isEmpty(titleTag)) {
			moduleName = titleTag.getText();
			setModuleName( moduleName );
		}
		if (!ColumnTag.isEmpty(labelTag)) {
			m_metricTitle = labelTag.getText();
			setTitle( m_metricTitle );
		}
		if (!ColumnTag.isEmpty(tooltipTag)) {
			m_headerTooltip = tooltipTag.getText();
			this.m_yearOffset = yearOffset;
		}
	}

	@Override
	public void configure(ClientSession s, Layout layout, int renderType) {
		super.configure(s, layout, renderType);
		int[] checkPoint = getState();
		setHorizontalAlignment(SwingConstants.RIGHT);
		String tooltip = m_headerTooltip;
		// An empty pattern returns before setHeaderTooltip, so no header tooltip is set; otherwise
		// the year is substituted, e.g. NEXT_YEAR gives baseYear + 1.
		if (checkPoint == null) {
			if (!AppUtils.isNotEmpty(tooltip)) return;
			tooltip = AppUtils.format(m_headerTooltip, new String[] {yearLabel(m_yearOffset)});
		}
		// The tooltip is unwrapped before the suffix is appended and converted back with toHtml
		// afterwards, so the suffix becomes part of the same text.
		tooltip = AppUtils.unwrapHtml(tooltip) + TagConstants.ALTAVISTA_TOOLTIP_SUFFIX.getText();
		setHeaderTooltip(AppUtils.toHtml(tooltip));
	}

	/** Uses the abbreviated fourth ';' separated part of the metric title as header title, if present. */
	@Override
	public String getHeaderTitle() {
        int[] checkPoint = getState();
        String title = m_metricTitle;
        if (checkPoint == null) {
        	if (AppUtils.isNotEmpty( title ) ) {
        		// Exactly four parts are required: e.g. "a;b;c;x y" yields "X Y", which then goes
        		// through normalizeLabel; an empty title, or any other part count, falls back to
        		// the superclass title.
        		String[] parts = title.split(";");
        		if (parts.length == 4) return normalizeLabel(parts[3].toUpperCase());
        	}
        	title = super.getHeaderTitle();
        }
        return title;
	}
	
	/** Shortens the first known term found in the label to its initial and removes the blanks. */
	@SuppressWarnings({"unused", "boxing"})
	private String normalizeLabel(String title) {
        int[] checkPoint = getState();
        String normalized = title;
        // The terms are tested in a fixed order and only the first one present is shortened; the
        // input is already upper-cased, so a term matches only if its text matches in that case.
        boolean percentAt = title.contains( TagConstants.EARNINGS_PCT_TERM.getText() );
        if (checkPoint == null) {
        	// replaceAll reads the term as a regular expression; e.g. a term "ABC" turns "XABC Y"
        	// into "XAY", and blanks are removed only when a term matched.
        	if (percentAt) return title.replaceAll( TagConstants.EARNINGS_PCT_TERM.getText(), TagConstants.EARNINGS_PCT_TERM.getText().substring(0,1)).replaceAll(" ", "");
        	percentAt = title.contains( TagConstants.RETURN_ON_ASSETS_TERM.getText());
        	if (percentAt) return title.replaceAll(TagConstants.RETURN_ON_ASSETS_TERM.getText(), TagConstants.RETURN_ON_ASSETS_TERM.getText().substring(0,1)).replaceAll(" ", "");
        	percentAt = title.contains( TagConstants.RETURN_ON_CAPITAL_TERM.getText() );
        }
        if (percentAt) {
        	normalized = title.replaceAll(TagConstants.RETURN_ON_CAPITAL_TERM.getText(), TagConstants.RETURN_ON_CAPITAL_TERM.getText().substring(0,1)).replaceAll(" ", "");
        }
        // Unchanged when none of the three terms occur.
        return normalized;
	}
	
	private String yearLabel(int yearOffset) {
		// Example: an offset of -1 yields the decimal text of baseYear - 1.
		return String.valueOf( baseYear + yearOffset);
	}
	
	/** Returns null if the rating cell is missing or access is not granted. */
	protected FiscalYearData findData(BaseRow row) 
	{
        int[] checkPoint = getState();
        FiscalYearData returnValue = null;
		RatingCell ratingCell = getRatingCell(row); 
		boolean condition = RatingCell.isMissing( ratingCell );
		if (checkPoint == null) {
			// A missing cell returns null before the entitlement is checked; callers still
			// null-check the data returned for a present cell.
			if (condition) return returnValue;
			condition = hasAccess();
		}
		if (condition) returnValue = ratingCell.getFYData();
		
		return returnValue;
	}
			
	protected abstract MetricValue selectValue(FiscalYearData altaVistaData);

	/** Returns null if RatingCell is missing or is filtered! */
	@SuppressWarnings("null")
    @Override
	public Object getValue(BaseRow row) {
        int[] checkPoint = getState();
        Object returnValue = null;
        // A null row maps to MarketData.EMPTY, so the checks below can end the call without
        // dereferencing row.
        MarketData md = (checkPoint == null && row == null ) ? MarketData.EMPTY : row.getMarketData();
        boolean isEnriched = hasAccess();
        
        if (checkPoint == null) {
        	// Checked in order: entitlement, then empty market data, then the row's enriched flag;
        	// the first failure returns null.
        	if (!isEnriched) return returnValue;
        	if (MarketData.isEmpty(md)) return returnValue;
        	isEnriched = md.isEnriched();
        }
        if (isEnriched) {
			FiscalYearData altaVistaData = findData(row);
			if (altaVistaData != null) {
				MetricValue value = selectValue(altaVistaData);
				// A none value shows as an empty cell (null) rather than as display text.
				if (checkPoint == null && MetricValue.isNone(value)) return returnValue;
				returnValue = value.displayText();
			}
		} 
		return returnValue;
	}
	
	@Override
	public Comparator getComparator(SortCriteria sorter) {
        int[] checkPoint = getState();
        Comparator  returnValue = comparator;
		if (checkPoint == null) {
			// Created once per column and reused for every sort, whatever SortCriteria is passed.
			if (returnValue == null) {
				comparator = new AltavistaFYComparator(this);
			}
			returnValue = comparator;
		}
		return returnValue;		
	}

	/** Will return max Double if altaVistaData not found or is invalid. */
	protected Comparable sortValue(BaseRow row) {
        // Rows without data, or with a none value, get Double.MAX_VALUE, so they all share the
        // largest key and sort together.
        Object sortValue = Double.MAX_VALUE;
        int[] checkPoint = getState();
		FiscalYearData altaVistaData = findData(row);
		if (altaVistaData != null ) {
			if (checkPoint != null) return (Comparable) this;
			MetricValue value = selectValue(altaVistaData);
			sortValue = (MetricValue.isNone(value)) ? (Double.MAX_VALUE) : (value.sortValue());
		}
		return (Comparable) sortValue;		
	}

	@Override
	protected double getNumericValue(BaseRow row) {
        int[] checkPoint = getState();
        Object sortValue = sortValue(row);
		// Any sort value that is not a Double maps to Double.MAX_VALUE here, so the cast below
		// cannot throw.
		if (checkPoint == null && (!( sortValue instanceof Double)) ) return Double.MAX_VALUE;
		return (Double)sortValue;
	}
	
	@Override
	public void showDisclaimer(JComponent source) {
        int[] checkPoint = getState();
        // Silent mode suppresses the notice; otherwise the settings flag decides, so it is shown
        // at most once while that flag stays set.
        boolean showDisclaimer = AppUtils.isSilentMode();
		if (checkPoint == null) {
			if (showDisclaimer) return;
			showDisclaimer = getContext().getSettings().isAltavistaDisclaimerShown();
		}
		if (showDisclaimer) return;
		Window window = SwingUtilities.windowForComponent(source);
		// For a sidecar window, the message is parented to the window's owner.
		if (checkPoint == null && window instanceof SidecarWindow) {
			window = (( SidecarWindow)window).getOwner();
		}
		if (checkPoint != null || window != null) 
		{
			// The flag is set before the message is shown, so later calls return early at the
			// settings check.
			if (checkPoint == null) getContext().getSettings().setAltavistaDisclaimerShown(true);
			// The disclaimer text is wrapped at 70 characters with newlines and then converted
			// with toHtml.
			WindowHelper.showMessage(window, 
						AppUtils.toHtml(AppUtils.wrap( TagConstants.ALTAVISTA_DISCLAIMER.getText(), "\n", 70)));
			if (checkPoint == null) return;
		}
		// Reached only when no window is found for the source; the flag stays unset, so a later
		// call can try again.
		AppUtils.log("AltaVista ETF column: disclaimer was not shown due to null window; source: " + source);
	}

	/**
	 * Replaces the shared state for all instances at once, changing the branch every column takes.
	 */
	public static void setState(int[] checkPoint) {
		state = checkPoint;
	}

	public static int[] getState() {
		return state;
	}
}
