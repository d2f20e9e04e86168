/*
 * Pairs a category's index with the number of categories. The get methods return the record's two
 * components under bean-style names.
 */
package com.ib.chart.axis;

/** The position of a category among the categories of a dataset. */
public record CategoryPosition(int index, int count) {

  public int getIndex() { return index; }

  public int getCount() { return count; }
}
