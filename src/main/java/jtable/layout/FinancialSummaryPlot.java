package jtable.layout;

public class FinancialSummaryPlot {
}
