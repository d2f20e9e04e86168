/*
 * Declares no methods of its own and holds only the MetricRange enum.
 */
package jtable.basic;

/**
 * Metrics over all rows of a table for one column, used to shade cells by range.
 */
public interface IRowsMetrics {

	/** The range a column's values are measured in. */
	enum MetricRange {
		DEFAULT,
		PCT,
		RATIO_PCT
	}
}
