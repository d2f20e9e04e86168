/*
 * A JFreeChart category axis that, in both constructors, sets its labels rotated 45 degrees
 * upwards and lets each label wrap onto at most two lines. The no-argument constructor passes a
 * null label to the other one, so both constructors apply the same settings.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.DontObfuscate;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;

/** A category axis that turns its labels upwards when they would overlap. */
@DontObfuscate
public class OverlapHandlerCategoryAxis extends CategoryAxis {

  public OverlapHandlerCategoryAxis() {
    this(null);
  }

  public OverlapHandlerCategoryAxis(String label) {
    super(label);
    setCategoryLabelPositions(CategoryLabelPositions.UP_45);
    setMaximumCategoryLabelLines(2);
  }
}
