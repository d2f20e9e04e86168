/*
 * Category axis whose lower, upper and category margins are all zero, so the bins span the whole
 * axis and touch.
 */
package com.ib.chart.histogram;

import org.jfree.chart.axis.CategoryAxis;

/** The category axis of a histogram: no margins, so the bins fill the plot. */
public class ExtendedCategoryAxis extends CategoryAxis {

	public ExtendedCategoryAxis(String label) {
		super(label);
		setLowerMargin(0.0);
		setUpperMargin(0.0);
		setCategoryMargin(0.0);
	}
}
