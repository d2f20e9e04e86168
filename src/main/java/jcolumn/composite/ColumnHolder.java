package jcolumn.composite;

public class ColumnHolder {
}
