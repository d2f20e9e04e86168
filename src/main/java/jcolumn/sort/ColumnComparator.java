package jcolumn.sort;

public class ColumnComparator {
}
