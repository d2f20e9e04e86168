package jtable.basic;

public class SizeMode {
}
