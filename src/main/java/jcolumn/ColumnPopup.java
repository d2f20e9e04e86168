package jcolumn;

public class ColumnPopup {
}
