package jcolumn;

public class ColumnComponent {
}
