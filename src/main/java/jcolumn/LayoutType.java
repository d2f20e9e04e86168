package jcolumn;

public class LayoutType {
}
