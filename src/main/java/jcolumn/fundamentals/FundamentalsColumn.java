/*
 * Defines the shared behaviour of table columns that each show one company ratio per row. A column
 * holds a ratio field and that field's key, and configure builds the header and tooltip from the
 * field. getDisplayValue and getNumericSortValue read the row's market data and look the ratio up
 * through getRatioKey. They then turn the result into text through formatValue, or into a number
 * through getNumericValue, and subclasses may override either. getSortValue is final and asks for
 * the numeric value only while ratio settings are enabled. A static guard array, shared by every
 * instance, switches on extra checks in these paths whenever it is non-null.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;
import feature.company.ratios.RatioResult;
import feature.company.ratios.RatioSupport;
import feature.messages.MessageType;
import feature.messages.MessageTypes;
import feature.selector.SelectorFlags;
import feature.selector.SelectorType;
import feature.ssoserver.SsoAction;

import generictick.RatingProviders;
import generictick.GenericTickType;

import java.awt.Component;
import java.awt.event.MouseEvent;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.DataNotAvailableRenderer.SubscriptionPossibility;
import jclient.MarketData;
import jclient.MarketRowData;
import jclient.RendererUtils;

import jcolumn.ColumnConfig;
import jcolumn.ColumnFormat;
import jcolumn.Layout;
import jcolumn.MouseHandlerColumn;
import jcolumn.RatingColumnSpec;
import jcolumn.sort.SnapshotSortableTickerColumn;

import pelbetec.selection.SelectionUtils;

import belvalio.WindowGroup;

import jtable.basic.IColumn.CellColoringRule;
import jtable.basic.CellRendererContext;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineProvider;
import jtable.row.RowValues;

import jutils.AppUtils;

/**
 * The abstract class for all "fundamentals" columns.
 */
public abstract class FundamentalsColumn extends SnapshotSortableTickerColumn implements RatingColumnSpec, OverlineProvider, MouseHandlerColumn, ColumnFormat {

	/** Flag array; while it is set the checked code paths below are taken */
	private static int[] guard;
	/**
	 * One array shared by all instances; getTickTypes hands out this same array object rather than
	 * a copy.
	 */
	private static final GenericTickType[] tickTypes = new GenericTickType[] { RatingProviders.FUNDAMENTALS };

	static {
		// Runs at class load, so the guard is non-null and the checked paths are taken from the
		// first use of any column.
		setGuard(new int[4]);
	}

	/** The key identifying the field in the data */
	private String m_fieldKey;

	/** The ratio field, resolved again from the key in configure */
	private transient RatioField ratioField;

	/**
	 * Replaces the array for all columns at once. Passing null turns off the extra checks in
	 * getDisplayValue, getNumericSortValue and handleMouseEvent, and makes configure call the
	 * report.
	 */
	public static void setGuard(int[] guard) {
		
		FundamentalsColumn.guard = guard;
	}
	
	public static int[] getGuard() {
		
		return guard;
	}
	
	protected RatioField getRatioField() {
		
		return ratioField;
	}

	public String getFieldKey() {
		
		return m_fieldKey;
	}

	/** The key of this column's ratio in the row's ratios; the same field for every row. */
	protected String getRatioKey(Object row) {
		// Both getDisplayValue and getNumericSortValue look ratios up through this method, so an
		// override here changes the displayed value and the sort value together.
		return m_fieldKey;
	}

	protected boolean isRatioEnabledFor(BaseRow row) {
		// Both the feature setting and the row's own market data must allow ratios;
		// getNumericSortValue relies on this before it tests for missing data.
		return isRatioEnabled() && RatioSupport.isSupported(row.getMarketData());
	}
	
	@Override
	public SelectorType getSelector() {
		
		return SelectorFlags.FUNDAMENTALS;
	}
	
	@Override
	public OverlineDataType getOverlineDataType() {
		
		return OverlineDataType.FUNDAMENTALS;
	}
	
	@Override
	public GenericTickType[] getTickTypes() {

		return tickTypes;
	}
	
	/**
	 * The same colouring rule is returned whatever the record is.
	 */
	@Override
	public CellColoringRule getCellColoringRule( Object rec) {

		return CellColoringRule.DELAYED_FROZEN_BG_ALLOWED;
	}
	
	/**
	 * Constructor with default size.
	 */
	public FundamentalsColumn(int colId, int fieldId, RatioField field) {

		this( colId, fieldId, field, ColumnConfig.DEFAULT);
	}

	/**
	 * The field must be non-null, because its key is read at once. The key is stored separately
	 * because ratioField is transient and is rebuilt from the key in configure.
	 */
	public FundamentalsColumn(int colId, int fieldId, RatioField field, ColumnConfig dimensions) {

		super( colId, fieldId, dimensions);
		ratioField = field;
		m_fieldKey = this.ratioField.getKey();
	}

	@Override
	public boolean isAvailable() {
		// Reads isAllowed, as isRatioEnabled does; the display and sort paths check isEnabled,
		// which is a separate setting.
		return getContext().getFeatures().getRatioSettings().isAllowed();
	}
	

	@Override
	public boolean isRatioEnabled() {

		return getContext().getFeatures().getRatioSettings().isAllowed();
	}

	@Override
	public MessageType getMessageType() {

		return MessageTypes.FUNDAMENTALS;
	}

	@Override
	public String getSsoKey() {

		return SsoAction.getKey(getContext().getFeatures().getRatioSettings().getSsoAction());
	}
	
	/**
	 * The tooltip and header are taken from the ratio field, which is resolved
	 * again from the field key on every call.
	 */
	@Override
	public void configure(ClientSession urlInfo, Layout layout, int index) {

		// The guard is read at entry; the report at the end fires only if the guard was null at
		// that moment.
		int[] swizzle = guard;
		super.configure(urlInfo, layout, index);
		// Because ratioField is transient, it is null after deserialisation until this line
		// restores it. It must be set before the tooltip and header below read it.
		ratioField = RatioField.forKey( m_fieldKey);
		setToolTip("<html><b>" //
				+ ratioField.getName() + "</b><p>" //
				+ ratioField.getDescription() + "</html>");

		setHeader( ratioField.getHeader());
		setAlignment( 4);
		if (swizzle == null) {
			AppUtils.report("l70yWc");
		}
	}

	/**
	 * Shows the ratios of the clicked row in the window group of the event source.
	 */
	@Override
	public void handleMouseEvent( final CellRendererContext crc, final Object rec, final MouseEvent mouseEvent) {
		
		boolean gotta = rec instanceof BaseRow;
		WindowGroup ssoGroup;
		if (guard == null) {
			if (gotta == false) {
				ssoGroup = null;
			} else {
				final Component source = (Component) mouseEvent.getSource();
				ssoGroup = SelectionUtils.getWindowGroup(source);
			}
		} else {
			// With the guard set, records that are not rows are ignored. An event source that is
			// not a Component gives a null window group, so the panel opens without one.
			if (gotta == false) {
				return;
			} else {
				final Object source = mouseEvent.getSource();
				if (!(source instanceof Component)) {
					ssoGroup = null;
				} else {
					ssoGroup = SelectionUtils.getWindowGroup((Component) source);
				}
			}
		}
		// The record is cast to BaseRow here, so the branches above must not let a non-row record
		// through when the guard is set.
		getContext().getPanels().getRatiosPanel().show((BaseRow) rec, ssoGroup);
	}

	@Override
	public void prepareRenderer(final CellRendererContext crc, final Object rec, final Component comp,
			boolean isProjectedEps, boolean isAnchorRow) {

		super.prepareRenderer(crc, rec, comp, isProjectedEps, isAnchorRow);
		// Like handleMouseEvent, this casts the record to BaseRow unconditionally.
		RendererUtils.decorate((BaseRow) rec, comp);
	}
	
	/**
	 * Calculate the value
	 */
	@Override
	public Object getDisplayValue( final BaseRow row) {

		// Stays null when ratios are disabled, when the data is unsupported or when the result is
		// not available, so the method returns null in each of those cases.
		String v = null;
		int[] swizzle = guard;
		MarketData data = row.getMarketData();
		boolean ratioEnabled = getContext().getFeatures().getRatioSettings().isEnabled();
		// The loop runs exactly once; it only gives the checks below a block that break can leave
		// early.
		do {
			if (swizzle != null) {
				// With the guard set, a disabled setting stops at once; otherwise the market
				// data's support decides. Without the guard, only the setting is checked.
				if (!ratioEnabled)
					break;
				if (swizzle != null)
					ratioEnabled = RatioSupport.isSupported(data);
			}
			if (!ratioEnabled)
				break;
			// Only available results are formatted; formatValue is the hook that subclasses
			// override to change the text.
			RatioResult finance = data.getRatios().lookup(getRatioKey((Object) row)).getResult();
			boolean notAvail = RatioResult.isNotAvailable(finance);
			if (!notAvail) {
				v = formatValue(finance, row);
			}
		} while (false);

		// Whenever an active app instance exists, each call swaps in a fresh one-element array.
		// That array is still non-null, so the checks stay on.
		if (AppUtils.getActiveInstance() != null) {
			setGuard(new int[1]);
		}

		return v;
	}

	protected String formatValue( RatioResult p_finance, BaseRow row) {

		return p_finance.format( ratioField, row.getFormatInfo());
	}
	
	/**
	 * The sort value is always a double.
	 */
	public double getNumericSortValue( final BaseRow row) {

		// Every row without a usable ratio gets this value, so such rows compare equal. For
		// example, values 1.5, missing and 0.2 become 1.5, MAX_VALUE and 0.2, and an ascending
		// sort puts the missing row last.
		double sortValue = Double.MAX_VALUE; 
		int[] swizzle = guard;
		MarketData data = row.getMarketData();
		// With the guard set, each failed check below returns MAX_VALUE early. The checks are, in
		// order: missing market data, null row values, a row whose subscription possibility is
		// NOT_SUBSCRIBED, disabled settings, and unsupported data.
		if (swizzle != null) {
			if (isRatioEnabledFor(row)) {
				if (MarketData.isMissing(data))
					return sortValue;
			}
		}
		RowValues tickerRecord = row.getRowValues();
		if (swizzle != null) {
			if (tickerRecord == null)
				return sortValue;
			tickerRecord = row.getRowValues();
		}
		boolean subscribed = tickerRecord.isSubscribed();
		if (swizzle != null) {
			if (!subscribed) {
				SubscriptionPossibility subscriptionPossibility = RendererUtils.getSubscriptionPossibility((MarketRowData) row, data);
				if (subscriptionPossibility == SubscriptionPossibility.NOT_SUBSCRIBED)
					return sortValue;
			}
			// From here on, subscribed holds the ratio-settings flag and no longer the
			// subscription state.
			subscribed = getContext().getFeatures().getRatioSettings().isEnabled();
		}
		do {
			if (swizzle != null) {
				if (!subscribed)
					return sortValue;
				subscribed = RatioSupport.isSupported(data);
			}
			// Without the guard, the row's subscription state is the only gate before the lookup.
			if (!subscribed)
				return sortValue;
			RatioResult finance = data.getRatios().lookup(getRatioKey((Object) row)).getResult();
			boolean notAvailable = RatioResult.isNotAvailable(finance);

			if (!notAvailable)
				sortValue = getNumericValue( finance, row);

		} while (false);
		return sortValue;
	}

	protected double getNumericValue( RatioResult finance, BaseRow row) {

		// The number is taken from the same ratio field and row format info that formatValue uses
		// for the text.
		return finance.getValue(ratioField, row.getFormatInfo());
	}

	/*
	 * Do not allow child classes to override this!
	 */
	@Override
	final protected double getSortValue( BaseRow row) {

		// Ratio support controls sorting as well as filtering
		double sortValue = Double.MAX_VALUE;
		// When ratios are disabled, every row gets MAX_VALUE without its market data being read.
		if ( getContext().getFeatures().getRatioSettings().isEnabled())
			sortValue = getNumericSortValue(row);
		return sortValue;
	}
}
