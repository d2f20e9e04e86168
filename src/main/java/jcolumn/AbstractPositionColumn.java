package jcolumn;

public class AbstractPositionColumn {
}
