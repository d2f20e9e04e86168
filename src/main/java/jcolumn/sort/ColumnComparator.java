package jcolumn.sort;

import java.util.Comparator;

import jclient.BaseRow;

/** The sorter of a column's rows. */
public abstract class ColumnComparator implements Comparator<BaseRow> {
}
