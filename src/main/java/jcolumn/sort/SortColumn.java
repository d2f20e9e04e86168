package jcolumn.sort;

public class SortColumn {
}
