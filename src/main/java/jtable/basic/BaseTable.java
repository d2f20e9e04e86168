package jtable.basic;

public class BaseTable {
}
