package jcolumn;

public class SortableProgressBarColumn {
}
