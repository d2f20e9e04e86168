/*
 * Futures contract data: the DervContract fields, with the asset type always fixed to FUT.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;

@DontObfuscate
public class FutureContract extends DervContract {
    public FutureContract(ContractID cid, String symbol, Currency settlementCurrency, Contract directUnderlying,
            BigDecimal multiplier, Expiry expiry, Expiry realExpiry, boolean expired) {
        // The expiry, real expiry and expired flag pass through unchanged; this class adds no
        // fields or overrides of its own.
        super(cid, symbol, AssetType.FUT, settlementCurrency, directUnderlying, multiplier, expiry, realExpiry, expired);
    }
}
