package jtable.jtsrow;

public class HighlightRow {
}
