package jcolumn;

public class GapColumn {
}
