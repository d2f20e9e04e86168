package jcolumn;

public class LayoutPresets {
}
