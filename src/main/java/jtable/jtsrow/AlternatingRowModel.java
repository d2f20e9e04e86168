package jtable.jtsrow;

public class AlternatingRowModel {
}
