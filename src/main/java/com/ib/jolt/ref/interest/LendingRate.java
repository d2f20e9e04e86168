/*
 * A rate series that also records which contract the lending rates belong to; lookups are
 * inherited unchanged.
 */
package com.ib.jolt.ref.interest;

import com.ib.jolt.ref.contract.ContractID;

/** The stock-lending rates of a contract by term in years. */
public class LendingRate extends InterestRateSeries {
    private final ContractID contractId;

    public LendingRate(ContractID contractId, Currency currency) {
        super(currency);
        this.contractId = contractId;
    }

    public ContractID getContractId() {
        return contractId;
    }
}
