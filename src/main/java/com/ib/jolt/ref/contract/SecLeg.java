/*
 * An immutable security leg of a basket: a contract id and a quantity, printed as conid:quantity.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class SecLeg implements BasketCompositionIf.SecLegIf {
    private final ContractID contractId;
    private final double quantity;

    public SecLeg(ContractID contractId, double quantity) {
        this.contractId = contractId;
        this.quantity = quantity;
    }

    /**
     * Returns the same id as getConid, under a second name.
     */
    public ContractID contractId() {
        return contractId;
    }

    @Override
    public ContractID getConid() {
        return contractId;
    }

    @Override
    public Double getQuantity() {
        return quantity;
    }

    /** "conid:quantity". */
    public String serialize() {
        // The quantity is a double, so a quantity of 2 prints as 2.0 after the colon.
        return contractId + ":" + quantity;
    }

    @Override
    public String toString() {
        return serialize();
    }
}
