package jtable.basic;

public interface RowListener<T> {
}
