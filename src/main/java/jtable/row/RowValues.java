package jtable.row;

public class RowValues {
}
