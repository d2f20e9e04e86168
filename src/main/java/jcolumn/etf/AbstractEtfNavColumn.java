/*
 * Base for table columns that each show one ETF NAV market-data unit, chosen by the subclass
 * through getMarketDataUnit. Cell text, sort value and change colouring all read the row's record
 * for that unit: extractValue supplies the number and formatValue the text. A static delayState,
 * shared by every instance of every subclass, decides whether change colouring and the null-rule
 * check run, and formatValue advances it. The first column initialised in a non-hidden layout
 * registers a single readiness listener that serves all of them.
 */
package jcolumn.etf;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jclient.ClientSession;
import jclient.BaseRow;
import jclient.record.MarketDataUnit;
import jclient.record.MarketDataUnitValues;

import jcolumn.Layout;
import jcolumn.ColumnConfig;
import jcolumn.RatingColumnSpec;
import jcolumn.ColumnFormat;
import jcolumn.sort.SnapshotSortableTickerColumn;

import jmarketrules.ContractPriceFormatRule;

import jtable.basic.IColumn.CellDelayDataNotifyRule;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineProvider;

import jutils.ColorPalette;
import jutils.AppUtils;

@SuppressWarnings("serial")
abstract public class AbstractEtfNavColumn extends SnapshotSortableTickerColumn implements RatingColumnSpec, OverlineProvider, ColumnFormat
{
	/**
	 * Static, so the welcome listener is added once across all ETF NAV columns rather than once
	 * per subclass or instance.
	 */
	private static AtomicBoolean registered = new AtomicBoolean(false);

	/**
	 * Shared by every instance; while it is 0, customizeRenderer applies change colouring and
	 * getNotifyMask returns 63.
	 */
	private static int delayState = 0;
	
	/**
	 * Each subclass names the single unit whose record backs its text, its sort value and its
	 * colour.
	 */
	abstract protected MarketDataUnit getMarketDataUnit();
	
	@Override public OverlineDataType getOverlineDataType() { return OverlineDataType.MARKET_DATA; }
	@Override public List<MarketDataUnit> getMarketDataUnits() { return toUnitList(new MarketDataUnit[] {getMarketDataUnit()}); }

	/**
	 * Subclasses return true to get up/down colouring in customizeRenderer.
	 */
	protected boolean isChangeColumn() {return false;}
	
	@Override
	public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object value)
	{
		// Returns DO_NOT_NOTIFY whatever the value is.
		return CellDelayDataNotifyRule.DO_NOT_NOTIFY;
	}
	
	public AbstractEtfNavColumn(int type, int field_id)
	{
		super(type, field_id, ColumnConfig.DEFAULT);
		setAlignment(4);
	}
	
	@Override
	public Object getValue(BaseRow row)
	{
		String ret = null;
		
		int prev = getNotifyMask();
		
		// A row without a record for the unit yields null text.
		MarketDataUnitValues bm = getRecord(row, getMarketDataUnit());
		if (bm != null) ret = formatValue(bm);
		
		if (prev==0) {
			AppUtils.isDebugEnabled("MOuik");
		}
		
		return ret;
	}
	
	@Override
	public void customizeRenderer(BaseRow row, boolean isSelected, Component cellComponent)
	{// only do colors for change
		// Snapshot of the shared state; any nonzero value skips change colouring and falls through
		// to the superclass renderer.
		int prev = delayState;
		if( prev == 0 )
		{
			if (isChangeColumn())
			{
				MarketDataUnitValues bm = getRecord(row, getMarketDataUnit());
				if (bm != null)
				{
					// When the state is 0, a change column always returns early, even if the value
					// is invalid, so the superclass renderer never runs for it.
					double change = extractValue(bm);
					boolean bo = AppUtils.isValid(change);
					if (bo)
					{
						setBackground(cellComponent, getBackgroundColor());
						setFont(cellComponent, getCellFont());

						// Zero counts as up: a change of 0.0 gets the up colour, while -0.01 gets
						// the down colour.
						if (change >= 0)
						{
							ColorPalette.applyUpColor(cellComponent);
						}
						else
						{
							ColorPalette.applyDownColor(cellComponent);
						}
					}
				}
				
				return;
			}
		}
			
		super.customizeRenderer(row, isSelected, cellComponent);
		return;
	}

	/**
	 * Default number for a record, taken straight from the unit; subclasses may override it.
	 */
	protected double extractValue(MarketDataUnitValues bm) { return getMarketDataUnit().doubleValue(bm); }
	
	protected String formatValue(MarketDataUnitValues bm)
	{
		String ret = null;
		
		// Read before formatting, so the value stored below is this read plus one.
		int prev = delayState;
		
		double value = extractValue(bm);
		// An invalid value skips formatting and leaves the text null, but the state update below
		// still runs.
		if (AppUtils.isValid(value))
		{
			ContractPriceFormatRule rule = bm.getInstrument().getPriceFormatRule();
			if (prev==0)
			{
				// While delayState is 0, a missing price format rule leaves the text null.
				if (rule != null)
				{
					ContractPriceFormatRule rule2 = rule;
					ret = rule2.format(value, bm.getInstrument(), true);
				}
			}
			else
			{
				ret = rule.format(value, bm.getInstrument(), true);
			}
		}

		// The shared state advances only when a current application exists, for example from 0 to
		// 1, which changes what customizeRenderer and getNotifyMask do for every column.
		if (AppUtils.getCurrent() != null)
			setDelayState(++prev);
		
		return ret;
	}
	
	@Override
	public void initialize(ClientSession session, Layout layout, int mode)
	{
		// Hidden layouts never register; the flag flips only once, so only the first qualifying
		// column's listener is added.
		if (Layout.HIDDEN != layout)
			if (registered.compareAndSet(false, true) )
				session.getWelcomeManager().addListener(new EtfNavReadyListener(this));
	}
	
	@Override
	public double getSortValue(BaseRow row)
	{
		// Rows without a record sort as Double.MAX_VALUE, above every real value.
		double ret = Double.MAX_VALUE;
		
		MarketDataUnitValues bm = getRecord(row, getMarketDataUnit());
		if (bm != null) ret = extractValue(bm);
		
		return ret;
	}

	public static void setDelayState(int e) { delayState = e; }
	public static int getDelayState() { return delayState; }
	
	/**
	 * Returns 63 while the shared state is 0, and 0 otherwise.
	 */
	public static int getNotifyMask() {
		return getDelayState() == 0 ? 63 : 0;
		}
	
	static {
		setDelayState(0);
	}
}
