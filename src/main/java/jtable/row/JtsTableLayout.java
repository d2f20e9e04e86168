package jtable.row;

public class JtsTableLayout {
}
