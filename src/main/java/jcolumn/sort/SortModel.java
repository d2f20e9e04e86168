package jcolumn.sort;

public class SortModel {
}
