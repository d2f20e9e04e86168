package com.ib.chart.axis;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Supplier;

import java.text.NumberFormat;

import org.jfree.chart.axis.NumberAxis;

/**
 * The number format supplier for a numeric axis.
 */
@DontObfuscate
public class AxisNumberFormatSupplier implements Supplier<NumberFormat> {
  
  private final NumberAxis axis;
  /**
   * Created once per supplier and handed this supplier, so it can look up the current format.
   */
  private final NumberFormat format = new TickUnitNumberFormat(new SupplierFormatCallback(this));
  
  public AxisNumberFormatSupplier(NumberAxis axis) {
    this.axis = axis;
  }

  NumberAxis getAxis() { return axis; }

  /** Returns the axis' number format override, or the tick unit format if there is none. */
  @Override public NumberFormat get() {
    NumberFormat fmt = axis.getNumberFormatOverride();
    if (fmt == null)
      fmt = format;
    return fmt;
  }
}
