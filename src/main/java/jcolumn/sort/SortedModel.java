package jcolumn.sort;

public interface SortedModel {
}
