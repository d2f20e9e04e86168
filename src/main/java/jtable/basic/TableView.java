package jtable.basic;

public class TableView {
}
