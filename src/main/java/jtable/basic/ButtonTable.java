package jtable.basic;

public class ButtonTable<T> {
}
