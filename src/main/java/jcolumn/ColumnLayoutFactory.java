package jcolumn;

public class ColumnLayoutFactory {
}
