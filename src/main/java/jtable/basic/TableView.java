package jtable.basic;

/** A table that a window shows, whose settings its content keeps. */
public interface TableView {
}
