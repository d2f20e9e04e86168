/*
 * Exposes only the conid whose underlying price is wanted.
 */
package com.ib.jolt.ref.price;

import com.ib.jolt.ref.contract.ContractID;

/** Whoever asks for the underlying price of a contract. */
public interface PriceNotifierIf {
    ContractID getConid();
}
