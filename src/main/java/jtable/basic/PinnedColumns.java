package jtable.basic;

public class PinnedColumns {
}
