package jcolumn.composite;

public interface RowFilter {
}
