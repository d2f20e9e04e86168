package jcolumn;

public class HeaderStyle {
}
