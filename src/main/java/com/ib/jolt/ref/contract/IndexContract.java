/*
 * Models an index contract of asset type IND with an index type, an optional foreign currency and
 * an optional list of reference futures. The three constructors lead into one: the Boolean form
 * maps a referenceable flag to Volatility or Unknown with no foreign currency, and the copy form
 * reuses another index's fields with a new reference list. The type predicates classify the index,
 * serialize writes references, type and foreign currency, and the index is its own ultimate
 * underlying, ending the chain that derivatives follow.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

@DontObfuscate
public class IndexContract extends Contract {

    private final Currency foreignCurrency;
    private final IndexType indexType;
    /**
     * Stored as given without copying and may be null; the getter turns null into an empty list.
     */
    private final List<FutureContract> referenceContracts;
    
    @SuppressWarnings("boxing")
    public IndexContract(ContractID cid, String symbol, Currency setCurren, Boolean referenceable, List<FutureContract> referenceContracts) {
        // Only Boolean.TRUE yields Volatility; null and false both give Unknown, and no foreign
        // currency is set.
        this(cid, symbol, setCurren, null, referenceable == null || !referenceable  ? IndexType.Unknown : IndexType.Volatility, referenceContracts); 
    }
    
    public IndexContract(ContractID cid, String symbol, Currency setCurren, Currency foreignCurren, 
            IndexType indexType, List<FutureContract> referenceContracts) {
        super(cid, symbol, AssetType.IND, setCurren);
        this.referenceContracts = referenceContracts;
        this.indexType = indexType;
        this.foreignCurrency = foreignCurren;
    }
    
    public IndexContract(IndexContract digiContract, List<FutureContract> referenceContracts) {
        // Copies id, symbol, currencies and type from the given index, replacing only the
        // reference list.
        this(digiContract.getConid(), digiContract.getSymbol(), digiContract.getSettlementCurrency(), digiContract.getForeignCurrency(), 
                digiContract.getType(), referenceContracts);
    }
    
    public IndexType getType() {
        return indexType;
    }
    
    /**
     * Returns the foreign currency of this index, or null if none is set.
     */
    public Currency getForeignCurrency() {
        return foreignCurrency;
    }
    
    /**
     * Returns immutable list or empty list of reference futures
     */
    public List<FutureContract> getPossibleReferenceContracts() {
        // The unmodifiable view still reflects later changes made to the list passed in at
        // construction.
        return (referenceContracts == null) ? Collections.<FutureContract>emptyList() : Collections.unmodifiableList(referenceContracts);
    }
    
    @Override
    protected void serialize(Properties p) {
        // References are written only when the list exists; an empty list is still passed on.
        if (referenceContracts != null) {
            serializeReferenceContracts(p, referenceContracts);
        }
        // indexType must be non-null because name() is called on it; the Boolean constructor
        // always supplies a value.
        p.setProperty("indexType", indexType.name());
        if (foreignCurrency != null) {
            p.setProperty("foreignCurrency", foreignCurrency.toString());
        }
    }

    @Override
    public Contract getGenericUltimateUnderlying() {
       return this; 
    }
    
    public boolean isVolatilityIndex() {
        return indexType == IndexType.Volatility;
    }
    
    public boolean isForexIndex() {
        // QuantoForex also counts as forex, so isForexIndex is true whenever isQuantoForexIndex
        // is.
        return indexType == IndexType.Forex || indexType == IndexType.QuantoForex;
    }
    
    public boolean isQuantoForexIndex() {
        return indexType == IndexType.QuantoForex;
    }
    
    @Override
    public String toString() {
        // A null foreign currency prints as the text null inside the bracketed fields.
        return getSymbol() + "[IND;" + getConid() + ";" + getSettlementCurrency() + ";" + indexType + ";" 
                + foreignCurrency + ";ref=" 
                + Arrays.toString(Lists.notNull(referenceContracts).toArray()) + "]";
    }
    
}
