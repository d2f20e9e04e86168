package jtable.layout;

public class TableNewsHandler {
}
