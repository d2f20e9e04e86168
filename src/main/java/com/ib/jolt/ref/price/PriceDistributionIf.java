/*
 * A read-only view that ties a contract and a date string to a mixture distribution.
 */
package com.ib.jolt.ref.price;

import com.ib.jolt.ref.contract.ContractID;

/** The price distribution of a contract on a date. */
public interface PriceDistributionIf {
    ContractID getConid();

    String getDate();

    MixturePriceDist getMixDistPrice();
}
