package jtable.basic;

public class ColumnSet {
}
