package jcolumn;

public class MultiTextLabel {
}
