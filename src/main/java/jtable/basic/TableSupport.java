package jtable.basic;

public class TableSupport {
}
