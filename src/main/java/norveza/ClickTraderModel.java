/*
 * Holds the ladder rows in a CellRendererContext over the given columns, together with a
 * back-reference to the table that shows them and the trading-enabled flag. The view sets the flag
 * and the hotkey action path reads it.
 */
package norveza;

import jtable.basic.ColumnList;
import jtable.basic.CellRendererContext;

/**
 * The model of the click trader's table: the ladder rows of one account's view, with the switch
 * that arms trading by click.
 */
public class ClickTraderModel extends CellRendererContext<ClickTraderRow> {

	/**
	 * Null until a ClickTraderTable is built on this model, since its constructor calls setTable.
	 */
	private ClickTraderTable m_table;
	/**
	 * False until set; the view copies the content's armed state into it when it is built.
	 */
	private boolean m_tradingEnabled;

	public ClickTraderModel(ColumnList columns) {
		super(columns);
	}

	public ClickTraderTable getTable() {
		return m_table;
	}

	/**
	 * Package-private, so only the table in this package sets it.
	 */
	void setTable(ClickTraderTable table) {
		m_table = table;
	}

	/** Clicks on the ladder reach the hotkeys only while trading is enabled. */
	public boolean isTradingEnabled() {
		return m_tradingEnabled;
	}

	public void setTradingEnabled(boolean tradingEnabled) {
		m_tradingEnabled = tradingEnabled;
	}
}
