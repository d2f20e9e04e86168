package jtable.basic;

public class ExtraHeightTable {
}
