/*
 * A read-only view of a basket: its symbols and conid, a default-composition flag, one cash leg,
 * and security legs reached by index.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.ref.interest.Currency;

/** A basket: a cash leg and security legs. */
public interface BasketCompositionIf {
    String getSymbol();

    String getCustomSymbol();

    ContractID getConid();

    boolean isDefaultComposition();

    CashLegIf getCashLeg();

    SecLegIf getSecurityLeg(int index);

    /**
     * The number of security legs available through getSecurityLeg.
     */
    int getSecurityLegNo();

    interface CashLegIf {
        Currency getCurrency();

        Double getQuantity();
    }

    interface SecLegIf {
        ContractID getConid();

        Double getQuantity();
    }
}
