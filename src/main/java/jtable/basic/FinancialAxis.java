package jtable.basic;

public class FinancialAxis {
}
