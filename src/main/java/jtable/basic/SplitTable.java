package jtable.basic;

/** A table shown split into a pinned and a scrolling part; it keeps its column widths without the layout's offset. */
public interface SplitTable {
}
