package jmarketrules;

public class Quantity {
}
