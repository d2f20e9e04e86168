/*
 * Subscribes to one market data unit plus the EMA generic tick. It reads the last price and EMA
 * values from the row's cached rating cell and passes them to the subclass's calculate. getValue
 * formats the result for display, while getDoubleValue returns the raw number with
 * Double.MAX_VALUE meaning no figure.
 */
package jcolumn.ema;

import java.util.List;

import javax.swing.SwingConstants;

import generictick.EmaValues;
import generictick.RatingProviders;
import generictick.GenericTickType;

import jclient.BaseRow;
import jclient.MarketData;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;
import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;
import jcolumn.TickerColumn;

import trader.common.tag.ColumnTag;

/**
 * A column of a figure computed from the last price and the EMA tick of the row's instrument
 * (price against an EMA, PPO, MACD); the subclass computes the figure, the formatter shows it.
 */
public abstract class EmaTickerColumn extends TickerColumn {

	/** How the computed figure is shown. */
	public enum Formatter {
		PERCENTAGE {
			@Override
			String format(double value) {
				// The figure is a fraction: 0.0345 becomes "3.45%".
				return String.format("%.2f%%", value * 100);
			}
		},
		PRICE_WITH_SIGN {
			@Override
			String format(double value) {
				// Always shows a sign and four decimals: 1.5 becomes "+1.5000" and -0.02 becomes
				// "-0.0200".
				return String.format("%+.4f", value);
			}
		};

		abstract String format(double value);
	}

	/**
	 * Shared by all instances; getGenericTicks returns this array itself.
	 */
	private static final GenericTickType[] TICKS = new GenericTickType[] { RatingProviders.EMA };

	/** Set by the constructor; not saved with a layout (an unmodifiable list can't be read back). */
	private final transient List<MarketDataUnit> m_units;
	private final Formatter m_formatter;

	protected EmaTickerColumn(int id, int fieldId, MarketDataUnit unit, Formatter formatter, ColumnTag name, ColumnTag description) {
		super(id, fieldId, ColumnConfig.PERCENT);
		// A single unit, wrapped in a read-only list.
		m_units = toUnitList(new MarketDataUnit[] { unit });
		m_formatter = formatter;
		// Header and name are set only when the tag has text; otherwise the inherited ones stay.
		if (!ColumnTag.isEmpty(name)) {
			setHeader(name.text());
			setName(name.text());
		}
		if (!ColumnTag.isEmpty(description)) {
			setToolTip(description.text());
		}
		setAlignment(SwingConstants.RIGHT);
	}

	/** The figure of the last price against the EMA values, or null when it can't be had. */
	public abstract Double calculate(double last, EmaValues ema);

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return m_units;
	}

	@Override
	public GenericTickType[] getGenericTicks() {
		return TICKS;
	}

	private Double figure(BaseRow row) {
		MarketData data = row == null ? null : row.getMarketData();
		RatingCell cell = data == null ? null : data.getRecord(KeepAlivePreference.CACHE_IS_OK);
		// There is no figure without a rating cell, EMA values and a positive last price; !(x > 0)
		// also rejects NaN.
		if (RatingCell.isEmpty(cell) || cell.getEmaValues() == null || !(cell.getLast() > 0)) {
			return null;
		}
		return calculate(cell.getLast(), cell.getEmaValues());
	}

	@Override
	public Object getValue(BaseRow row) {
		Double value = figure(row);
		// NaN and infinite results show as null.
		return value == null || value.isNaN() || value.isInfinite() ? null : m_formatter.format(value);
	}

	@Override
	protected double getDoubleValue(BaseRow row) {
		Double value = figure(row);
		// A missing or NaN figure becomes the MAX_VALUE sentinel.
		return value == null || value.isNaN() ? Double.MAX_VALUE : value;
	}
}
