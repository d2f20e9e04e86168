package jcolumn.sort;

public interface Sortable {
}
