/*
 * Binds a fundamentals column to one ratio field, with or without column dimensions; both
 * constructors hand their arguments to FundamentalsColumn, which supplies all behaviour.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import jcolumn.ColumnConfig;

/**
 * A fundamentals column for one of the other ratio fields, bound to its field by the constructor.
 */
public class OtherFundamentalsColumn extends FundamentalsColumn {

	public OtherFundamentalsColumn(int colId, int fieldId, RatioField field) {
		super(colId, fieldId, field);
	}

	public OtherFundamentalsColumn(int colId, int fieldId, RatioField field, ColumnConfig dimensions) {
		super(colId, fieldId, field, dimensions);
	}
}
