package jtable.basic;

public class BasicList<T> {
}
