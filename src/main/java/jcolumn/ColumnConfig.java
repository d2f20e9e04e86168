/*
 * Describes a column attribute as a name and a default width. Column takes its starting width from
 * its first attribute, and isVisibleIn asks the attributes whether they fit a position type.
 */
package jcolumn;

import jfix.PositionType;

/**
 * A column attribute: the kind of value a column shows, which sets its default width and the
 * positions that it applies to.
 */
public class ColumnConfig {

	/**
	 * Shared instances with their default widths. DEFAULT's 60 is also the width of a column built
	 * with no attribute.
	 */
	public static final ColumnConfig DEFAULT = new ColumnConfig("DEFAULT", 60);
	public static final ColumnConfig STANDARD = new ColumnConfig("STANDARD", 70);
	public static final ColumnConfig AMOUNT = new ColumnConfig("AMOUNT", 80);
	public static final ColumnConfig PER_SHARE = new ColumnConfig("PER_SHARE", 60);
	public static final ColumnConfig PERCENT = new ColumnConfig("PERCENT", 55);
	public static final ColumnConfig RATING = new ColumnConfig("RATING", 70);
	public static final ColumnConfig ORDER_ATTRIBUTE = new ColumnConfig("ORDER_ATTRIBUTE", 60);
	public static final ColumnConfig DIVIDEND = new ColumnConfig("DIVIDEND", 70);
	public static final ColumnConfig SCALE = new ColumnConfig("SCALE", 60);
	public static final ColumnConfig PROFESSIONAL_CUSTOMER = new ColumnConfig("PROFESSIONAL_CUSTOMER", 40);
	public static final ColumnConfig PRIVATE_LOCATE = new ColumnConfig("PRIVATE_LOCATE", 60);
	public static final ColumnConfig ETF_DATA = new ColumnConfig("ETF_DATA", 70);
	public static final ColumnConfig CTT_MONITOR = new ColumnConfig("CTT_MONITOR", 60);

	private final String m_name;
	private final int m_width;

	public ColumnConfig(String name, int width) {
		m_name = name;
		m_width = width;
	}

	public String name() {
		return m_name;
	}

	public int width() {
		return m_width;
	}

	/** An attribute applies to every kind of position unless a subclass narrows it. */
	public boolean matches(PositionType position) {
		// Accepts every position type, so only a subclass of ColumnConfig can hide a column by
		// position type.
		return true;
	}

	@Override
	public String toString() {
		return m_name;
	}
}
