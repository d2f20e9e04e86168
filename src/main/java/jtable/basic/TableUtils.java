package jtable.basic;

public class TableUtils {
}
