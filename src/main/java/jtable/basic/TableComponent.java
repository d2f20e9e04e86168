package jtable.basic;

public class TableComponent {
}
