package jtable.basic;

public class RowSource {
}
