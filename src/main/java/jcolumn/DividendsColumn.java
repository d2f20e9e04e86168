/*
 * A ticker column whose header is set to the localized word for Dividends after construction.
 */
package jcolumn;

/**
 * A column of dividend figures of the row's instrument.
 */
public class DividendsColumn extends TickerColumn {

	public DividendsColumn(int id, int fieldId, ColumnConfig[] attributes) {
		super(id, fieldId, attributes);
		m_header = ji18n.Language.get("Dividends");
	}
}
