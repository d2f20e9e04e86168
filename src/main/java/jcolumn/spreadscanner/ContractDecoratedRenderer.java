package jcolumn.spreadscanner;

public class ContractDecoratedRenderer {
}
