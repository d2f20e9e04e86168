package com.ib.jolt.util;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.PriceNotifierIf;

/** A price notifier read back from its text: only the conid is known. */
public class PriceNotifierSerializer$MockPriceNotifierIf implements PriceNotifierIf {
    private final ContractID conid;

    public PriceNotifierSerializer$MockPriceNotifierIf(ContractID conid) {
        this.conid = conid;
    }

    @Override
    public ContractID getConid() {
        return conid;
    }

    @Override
    public String toString() {
        return String.valueOf(conid);
    }
}
