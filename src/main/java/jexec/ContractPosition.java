package jexec;

public class ContractPosition {
}
