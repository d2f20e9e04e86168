/*
 * Holds the click trader's column switches: which sides' status and type columns show, and whether
 * the deep book, P&L and histogram show. The initial field values, the constructor and reset all
 * give the same defaults: both sides, type columns on, deep book off, P&L and histogram on.
 */
package norveza;

import mivalia.DontObfuscate;

/**
 * The click trader's settings, saved with the user's settings: which columns the price ladder
 * shows.
 */
public class ClickTraderConfig extends trader.configuration.data.AbstractMenuToolbarConfiguration implements DontObfuscate {

	/**
	 * Stored as the enum, but returned as the ColumnVisibility interface, which the column code
	 * asks about each column.
	 */
	private ClickTraderStatus m_columnVisibility = ClickTraderStatus.BOTH;
	private boolean m_showTypeColumns = true;
	/**
	 * Always the opposite of m_showTypeColumns: the defaults, reset and showTypeColumns(boolean)
	 * set the two together.
	 */
	private boolean m_hideTypeColumns;
	private boolean m_showDeepBook;
	private boolean m_showPL = true;
	private boolean m_showHistogram = true;

	public ClickTraderConfig() {
		// Brings every switch to the defaults that reset defines.
		reset();
	}

	@Override
	public String getName() {
		// A localized title looked up under the CLICK_TRADER key.
		return ji18n.Language.get("CLICK_TRADER");
	}

	/** Back to the default columns. */
	public void reset() {
		m_columnVisibility = ClickTraderStatus.BOTH;
		m_showTypeColumns = true;
		m_hideTypeColumns = false;
		m_showDeepBook = false;
		m_showPL = true;
		m_showHistogram = true;
	}

	public ColumnVisibility getColumnVisibility() {
		return m_columnVisibility;
	}

	public void setColumnVisibility(ClickTraderStatus visibility) {
		m_columnVisibility = visibility;
	}

	public boolean showTypeColumns() {
		return m_showTypeColumns;
	}

	public void showTypeColumns(boolean show) {
		m_showTypeColumns = show;
		// Updates the inverse flag in the same call, so showTypeColumns() and hideTypeColumns()
		// never agree.
		m_hideTypeColumns = !show;
	}

	public boolean hideTypeColumns() {
		return m_hideTypeColumns;
	}

	public boolean showDeepBook() {
		return m_showDeepBook;
	}

	public void showDeepBook(boolean show) {
		m_showDeepBook = show;
	}

	public boolean showPL() {
		return m_showPL;
	}

	public void showPL(boolean show) {
		m_showPL = show;
	}

	public boolean showHistogram() {
		return m_showHistogram;
	}

	public void showHistogram(boolean show) {
		m_showHistogram = show;
	}
}
