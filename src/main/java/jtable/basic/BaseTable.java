package jtable.basic;

/** The trading table of a window. */
public interface BaseTable extends TableView {
}
