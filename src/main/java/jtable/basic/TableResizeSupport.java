package jtable.basic;

public class TableResizeSupport {
}
