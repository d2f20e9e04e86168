package jcolumn;

public class GapAwareColumn {
}
