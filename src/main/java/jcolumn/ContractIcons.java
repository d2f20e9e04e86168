package jcolumn;

public class ContractIcons {
}
