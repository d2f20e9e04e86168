/*
 * An abstract base for contract reference data, identified by its conid alone, since equals and
 * hashCode compare nothing else. serialize() fills a Properties object with the shared fields and
 * lets the subclass add its own keys through the protected overload. It then stores the result as
 * properties text. AssetType classifies contracts and answers the derivative, option-like,
 * fixed-income and has-value questions that callers branch on.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

/**
 * Reference data of a tradable contract. {@link #serialize()} writes it as properties text: the
 * common fields and whatever the subclass adds in {@link #serialize(Properties)}.
 */
@DontObfuscate
public abstract class Contract {
    private final ContractID conid;
    private final String symbol;
    private final AssetType assetType;
    private final Currency settlementCurrency;

    protected Contract(ContractID conid, String symbol, AssetType assetType, Currency settlementCurrency) {
        this.conid = conid;
        this.symbol = symbol;
        this.assetType = assetType;
        this.settlementCurrency = settlementCurrency;
    }

    public ContractID getConid() {
        return conid;
    }

    /**
     * Returns the same value as getConid, under a second name.
     */
    public ContractID getId() {
        return conid;
    }

    public String getSymbol() {
        return symbol;
    }

    public AssetType getAssetType() {
        return assetType;
    }

    public boolean isDerivative() {
        // Throws NullPointerException when the contract was built with a null asset type.
        return assetType.isDerivative();
    }

    public Currency getSettlementCurrency() {
        return settlementCurrency;
    }

    /** The underlying at the root of the chain; the contract itself when it has none. */
    public abstract Contract getGenericUltimateUnderlying();

    protected abstract void serialize(Properties p);

    public String serialize() {
        Properties p = new Properties();
        // String.valueOf writes the text null for a null conid instead of failing. Symbol,
        // however, must be non-null, because Properties rejects null values.
        p.setProperty("conid", String.valueOf(conid));
        p.setProperty("symbol", symbol);
        p.setProperty("assetType", assetType.name());
        // Currency is optional; when it is missing the key is absent rather than written empty.
        if (settlementCurrency != null) {
            p.setProperty("currency", settlementCurrency.toString());
        }
        // The subclass runs after the common keys are set, so reusing one of those keys overwrites
        // it.
        serialize(p);
        StringWriter w = new StringWriter();
        try {
            // Even with a null comment, store writes a timestamp comment line first, so two
            // serializations of the same contract can differ in that line.
            p.store(w, null);
        } catch (IOException e) {
            // StringWriter does not raise IOException; this branch only satisfies the checked
            // signature.
            throw new IllegalStateException(e);
        }
        return w.toString();
    }

    /** Writes the conids of the reference contracts as one space-separated property. */
    protected static void serializeReferenceContracts(Properties p, List<? extends Contract> referenceContracts) {
        // Conids 1, 2 and 3 give "1 2 3", because trim drops the trailing space; an empty list
        // gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (Contract c : referenceContracts) {
            sb.append(c.getConid()).append(' ');
        }
        p.setProperty("referenceContracts", sb.toString().trim());
    }

    @Override
    public boolean equals(Object o) {
        // Objects of different subclasses that share a conid are equal; a null conid here throws
        // NullPointerException.
        return o instanceof Contract && conid.equals(((Contract) o).conid);
    }

    @Override
    public int hashCode() {
        return conid.hashCode();
    }

    @Override
    public String toString() {
        return symbol + "[" + assetType + ";" + conid + ";" + settlementCurrency + "]";
    }

    public enum AssetType {
    	/**
    	 * The flag passed to each constant is what isDerivative returns, e.g. FUT and CFD are
    	 * derivatives while BOND is not.
    	 */
    	STK(false),IND(false),CASH(false),FUT(true),OPT(true),IOPT(true),CFD(true),FUND(false), BASKET(false), WAR(true), BOND(false), BILL(false), COMMODITY(false), UNKNOWN(false),
    	/** Option-like asset with unknown type, underlyer contract info and conid. */
    	UNKNOWNDERV(true);
   
        private final boolean derivative_;

        private AssetType(final boolean b){
            derivative_ = b;
        }

        public boolean isDerivative() {
    		return derivative_;
    	}
    
        public boolean isLikeOption() {
        	// Only OPT and WAR count as option-like; IOPT and UNKNOWNDERV are derivatives but are left
        	// out.
        	return this == OPT || this == WAR;
        }
    
        /**
         * Returns true if the contract has treasury bill or bond fields
         */
        public boolean isFixedIncome() {
        	return this == BILL || this == BOND;
        }

        /**
         * @return false for futures and CFDs, true otherwise.
         */
        public boolean hasValue() {
            // Futures and CFDs give false here even though both are derivatives.
            if (this == FUT || this == CFD) {
                return false;
            }
            return true;
        }
    }
}
