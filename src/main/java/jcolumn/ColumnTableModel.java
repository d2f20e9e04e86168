package jcolumn;

public class ColumnTableModel {
}
