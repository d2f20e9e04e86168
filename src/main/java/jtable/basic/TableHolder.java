package jtable.basic;

public class TableHolder {
}
