package jtable.basic;

public class CellRendererModel {
}
