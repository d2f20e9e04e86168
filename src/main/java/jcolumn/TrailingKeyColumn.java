package jcolumn;

public class TrailingKeyColumn {
}
