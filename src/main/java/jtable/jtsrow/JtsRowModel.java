package jtable.jtsrow;

public class JtsRowModel {
}
