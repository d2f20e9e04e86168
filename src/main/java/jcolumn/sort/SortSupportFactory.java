package jcolumn.sort;

public class SortSupportFactory {
}
