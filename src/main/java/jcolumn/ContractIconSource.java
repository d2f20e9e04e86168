package jcolumn;

public interface ContractIconSource {
}
