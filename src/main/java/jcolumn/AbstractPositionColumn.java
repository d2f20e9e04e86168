/*
 * Sort values come from locateValueFor for portfolio rows and from locateValue for all other rows;
 * subclasses supply both.
 */
package jcolumn;

import jclient.BaseRow;
import jclient.PortfolioRow;

/**
 * A column of a position's value: a portfolio row answers it its own way, any other row through
 * its data.
 */
public abstract class AbstractPositionColumn extends Column {

	private int m_style;

	protected AbstractPositionColumn(int id, int fieldId, ColumnConfig... attributes) {
		super(id, fieldId, attributes);
	}

	protected abstract double locateValue(BaseRow row, boolean allocate);

	protected abstract double locateValueFor(PortfolioRow row);

	@Override
	protected double getSortValue(BaseRow row) {
		// Rows that are not portfolio rows are always asked with allocate set to true.
		return row instanceof PortfolioRow ? locateValueFor((PortfolioRow) row) : locateValue(row, true);
	}

	public int getStyle() {
		return m_style;
	}

	public void setStyle(int style) {
		m_style = style;
	}

	public void setColumnName(String name) {
		// Sets the header and the name to the same text so the two stay in step.
		setHeader(name);
		setName(name);
	}

	public void setDescription(String description) {
		setToolTip(description);
	}
}
