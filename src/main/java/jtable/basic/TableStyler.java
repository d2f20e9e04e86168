package jtable.basic;

public class TableStyler {
}
