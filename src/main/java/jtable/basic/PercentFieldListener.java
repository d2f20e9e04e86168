package jtable.basic;

public class PercentFieldListener {
}
