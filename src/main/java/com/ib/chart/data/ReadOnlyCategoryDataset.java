/*
 * A read-only view of category data keyed by row and column. The nested Delegator forwards every
 * call to a wrapped dataset, so a subclass overrides only the answers it alters.
 */
package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import java.util.List;

/** Category data addressed by row and column keys. */
public interface ReadOnlyCategoryDataset<Col, Row> {

  List<Row> getRowKeys();

  List<Col> getColumnKeys();

  Number getValue(Row row, Col col);

  /** Hands every call to another dataset; subclasses change some of the answers. */
  @DontObfuscate
  class Delegator<Col, Row, D extends ReadOnlyCategoryDataset<Col, Row>> implements ReadOnlyCategoryDataset<Col, Row> {
    private final D delegate;

    public Delegator(D delegate) { this.delegate = delegate; }

    public D getDelegate() { return delegate; }

    @Override public List<Row> getRowKeys() { return delegate.getRowKeys(); }

    @Override public List<Col> getColumnKeys() { return delegate.getColumnKeys(); }

    /**
     * Answers straight from the delegate, including whatever it returns for a missing key pair.
     */
    @Override public Number getValue(Row row, Col col) { return delegate.getValue(row, col); }
  }
}
