package jtable.layout;

public class ColumnLayout {
}
