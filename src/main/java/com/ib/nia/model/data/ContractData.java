package com.ib.nia.model.data;

/** The market data of an underlying or future that the reference store holds beside its price. */
public class ContractData {
}
