/*
 * Read-only view of a contract: its identity, symbol, asset type, product category and two links
 * to underlyings, plus the attributes it inherits from AttributeExtendableITF.
 */
package jalvatra.api;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

/** A contract as JalvaTra measures it: its identity, its underlyings and its parameters as extended attributes. */
@DontObfuscate
public interface ContractParameterITF extends AttributeExtendableITF {

    ContractID getConid();

    String getSymbol();

    Contract.AssetType getAssetType();

    ProductPortfolioITF.ProductCategory getProductCategory();

    ContractParameterITF getUnderlying();

    ContractParameterITF getGenericUltimateUnderlying();

    /** The contract as a user reads it. */
    default String getLabel() {
        // By default the label is just the symbol; an implementation may override it with a fuller
        // text.
        return getSymbol();
    }
}
