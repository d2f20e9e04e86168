package jexec.history;

public class FinancialAxis {
}
