package jtable.basic;

public class ColumnAwareTable {
}
