package jcolumn;

public class ColumnMouseListener {
}
