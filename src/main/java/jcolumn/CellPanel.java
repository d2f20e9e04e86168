package jcolumn;

public class CellPanel {
}
