package jcolumn;

public class CellGaps {
}
