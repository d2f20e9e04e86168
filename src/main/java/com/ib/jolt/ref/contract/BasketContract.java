/*
 * Models a basket as a contract of asset type BASKET whose composition is an ordered list of
 * security legs plus one cash leg, exposed through indexed accessors. The constructors copy the
 * given legs into an internal list and substitute a zero-quantity cash leg in the settlement
 * currency when none is given, so the cash leg is never null afterwards. serialize writes the
 * custom symbol, the cash leg and a space-separated leg list into the properties, and
 * isDefaultComposition reports an empty basket.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Represents a basket contract that consists of security legs as well as a cash leg.
 */
@DontObfuscate
public class BasketContract extends Contract implements BasketCompositionIf {
    /**
     * Filled from the varargs array in the order given, so getSecurityLeg indexes match the
     * argument order.
     */
    final private List<SecLeg> secLegs;
    private String customSymbol;
    private final CashLeg cashLeg;

    public BasketContract(ContractID id, String symbol,
                          Currency settlementCurrency, CashLeg cashLeg, SecLeg... secLegs) {
        super(id, symbol, AssetType.BASKET, settlementCurrency);
        customSymbol = null;
        // A null varargs array yields an empty list rather than null, so the size-based methods
        // need no null check.
        if (secLegs != null) {
            this.secLegs = new ArrayList<>(secLegs.length);
            for (SecLeg secLeg:secLegs) {
                this.secLegs.add(secLeg);
            }
        } else {
            this.secLegs = new ArrayList<>(0);
        }

        // Without a cash leg a zero-quantity one in the settlement currency is used; with no
        // security legs this makes isDefaultComposition true.
        if (cashLeg == null) {
            this.cashLeg = new CashLeg(settlementCurrency, 0.0);
        } else {
            this.cashLeg = cashLeg;
        }
    }

    public BasketContract(ContractID id, String symbol, String customSymbol,
                          Currency settlementCurrency, CashLeg cashLeg, SecLeg... secLegs) {
        // The custom symbol is assigned after delegating because the delegated constructor sets it
        // to null.
        this(id, symbol, settlementCurrency, cashLeg, secLegs);
        this.customSymbol = customSymbol;
    }

    @Override
    public Contract getGenericUltimateUnderlying() {
        return this;
    }

    @Override
    public int getSecurityLegNo() {
        return secLegs.size();
    }

    @Override
    public SecLeg getSecurityLeg(int idx) {
        // Throws IndexOutOfBoundsException for idx outside 0 to getSecurityLegNo() minus one.
        return secLegs.get(idx);
    }

    @Override
    public CashLeg getCashLeg() {
        return cashLeg;
    }

    public boolean hasSecurityLeg(ContractID id) {
        if (secLegs == null) {
            return false;
        }

        for (int i=0; i < secLegs.size(); i++) {
            // Linear scan that stops at the first leg whose id equals the given one.
            if (secLegs.get(i).contractId().equals(id)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getCustomSymbol() {
        return customSymbol;
    }

    public void setCustomSymbol(String customSymbol) {
        this.customSymbol = customSymbol;
    }

    @Override
    protected void serialize(Properties p) {
        StringBuilder builder = new StringBuilder();
        // The count comes first, then each leg's serialized form, each followed by a space; two
        // legs A and B give "2 A B ".
        builder.append(secLegs.size()).append(" ");
        for (int i = 0; i < secLegs.size(); i++) {
            builder.append(secLegs.get(i).serialize()).append(" ");
        }

        if (customSymbol != null) {
            p.setProperty("customSymbol", customSymbol);
        }

        p.setProperty("cashLeg", cashLeg.serialize());
        p.setProperty("secLegList", builder.toString());
    }

    @Override
    public boolean isDefaultComposition() {
        // True only when there are no security legs and the cash quantity is exactly zero.
        return secLegs.size() != 0 ? false : cashLeg.getQuantity() == 0;
    }
}
