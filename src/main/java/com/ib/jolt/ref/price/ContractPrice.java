package com.ib.jolt.ref.price;

/** The price of a contract, as the reference store holds it. */
public interface ContractPrice {
}
