package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import java.util.ArrayList;
import java.util.List;

/**
 * A category dataset like the source dataset minus one row.
 * Each value is the excluded row's value minus the row's own value.
 */
@DontObfuscate
public class DifferenceCategoryDataset<Col,Row,Delegate extends ReadOnlyCategoryDataset<Col,Row>>
  extends ReadOnlyCategoryDataset.Delegator <Col, Row, Delegate> {
  /** The row that will be excluded. */
  private final Row excludedRow;

  /**
   * Instance setting.
   * @param source source dataset to delegate
   * @param excludedRow the row to exclude
   */
  public DifferenceCategoryDataset(Delegate source, Row excludedRow) {
    super(source);
    this.excludedRow = excludedRow;
  }

  /**
   * Copied so that removing the excluded row leaves the source's list untouched; only the first
   * matching key is removed.
   */
  @Override public List<Row> getRowKeys() {
    List<Row> result = new ArrayList<Row>(super.getRowKeys());
    result.remove(excludedRow);
    return result;
  }

  /**
   * Asking for the excluded row itself yields zero wherever it has a value, since it is subtracted
   * from itself.
   */
  @Override public Number getValue(Row row, Col col) {
    Number excluded = super.getValue(excludedRow, col);
    Number value = super.getValue(row, col);

    // A missing value in either row gives a missing difference rather than treating it as zero.
    // Example: excluded 10, row 4 gives 6.
    if (excluded == null) return null;
    if (value == null) return null;
    return excluded.doubleValue() - value.doubleValue();
  }  // getValue
}
