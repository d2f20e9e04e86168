/*
 * Base for columns that read a ticker row's market data. It adds display and alternate tags that
 * also set the column header and name, and an optional cell font. It also has static colour and
 * font helpers that skip nulls, and the record lookup that subclasses read their values from.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jclient.ClientSession;
import jclient.BaseRow;
import jclient.record.KeepAlivePreference;
import jclient.record.MarketDataUnitValues;
import jclient.record.MarketDataUnit;

/**
 * A column of a ticker row's market data: the data units it subscribes to, and the record of a
 * unit that its value is read from.
 */
public abstract class TickerColumn extends Column {

	private String m_displayTag;
	private String m_alternateTag;
	private Font m_cellFont;

	protected TickerColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	protected TickerColumn(int id, int fieldId, AttributeList attributes) {
		super(id, fieldId, attributes);
	}

	protected static List<MarketDataUnit> toUnitList(MarketDataUnit[] units) {
		// Arrays.asList makes a fixed-size view without copying, and the read-only wrapper blocks
		// set too. Later writes to the passed array still show through the list.
		return Collections.unmodifiableList(Arrays.asList(units));
	}

	protected static List<MarketDataUnit> asUnitList(MarketDataUnit[] units) {
		return toUnitList(units);
	}

	/** The unit values of the row's contract, or null for a row without market data. */
	protected MarketDataUnitValues getRecord(BaseRow row, MarketDataUnit unit) {
		// A null row or missing market data yields null instead of failing.
		return row == null || row.getMarketData() == null ? null : row.getMarketData().labelLayout();
	}

	/** The preference that a ticker row's cell is read under: its live value, as it is. */
	public static KeepAlivePreference getKeepAlivePreference(Object row) {
		// Always AS_IS whatever row is passed; fieldOf, getKey and cellKey return this same value.
		return KeepAlivePreference.AS_IS;
	}

	public static KeepAlivePreference fieldOf(Object row) {
		return getKeepAlivePreference(row);
	}

	public static KeepAlivePreference getKey(Object row) {
		return getKeepAlivePreference(row);
	}

	public static KeepAlivePreference cellKey(Object row) {
		return getKeepAlivePreference(row);
	}

	public String getDisplayTag() {
		return m_displayTag;
	}

	public void setDisplayTag(String displayTag) {
		m_displayTag = displayTag;
		// Setting the display tag also replaces the column header with it.
		setHeader(displayTag);
	}

	public String getAlternateTag() {
		return m_alternateTag;
	}

	public void setAlternateTag(String alternateTag) {
		m_alternateTag = alternateTag;
		// The alternate tag also becomes the column's name.
		setName(alternateTag);
	}

	public void setDefaultColumnWidth(int width) {
		setWidth(width);
	}

	public Font getCellFont() {
		return m_cellFont;
	}

	public void setCellFont(Font font) {
		m_cellFont = font;
	}

	public ClientSession getWindow() {
		return getContext();
	}

	protected static void setBackground(Component component, Color color) {
		// A null colour keeps the component's current background, unlike resetRenderer, which
		// always sets both colours.
		if (color != null) {
			component.setBackground(color);
		}
	}

	/** Gives a shared renderer back this column's colours (the table's where the column has none). */
	protected void resetRenderer(Component component) {
		// A shared renderer component keeps the previous cell's colours unless they are reset
		// here. Swing's Table.background and Table.foreground are the fallback.
		component.setBackground(getBackgroundColor() != null ? getBackgroundColor() : javax.swing.UIManager.getColor("Table.background"));
		component.setForeground(getForegroundColor() != null ? getForegroundColor() : javax.swing.UIManager.getColor("Table.foreground"));
	}

	protected static void setFont(Component component, Font font) {
		// Same null rule as setBackground: a null font keeps the current one.
		if (font != null) {
			component.setFont(font);
		}
	}
}
