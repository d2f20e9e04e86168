package jcolumn.sort;

public class RowFilter {
}
