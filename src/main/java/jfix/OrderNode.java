package jfix;

public class OrderNode {
}
