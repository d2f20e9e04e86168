package jtable.basic;

public class SplitTable {
}
