/*
 * A read-only view of the three identifiers a request uses to pick one option series.
 */
package com.ib.jolt.ref;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;

/** What a request names of an option series: the contract, its trading class and expiry. */
public interface ContractRef {
    ContractID getConid();

    String getTradingClass();

    Expiry getExpiry();
}
