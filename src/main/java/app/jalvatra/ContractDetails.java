/*
 * Describes one contract for the risk code. The fields for identity, asset type, category,
 * underlying, leverage and scan support are fixed at construction. The ASX converter and the
 * pricing expression are set afterwards. Parameter attributes such as strike or expiry are handled
 * by the base class through the PARAMETERS descriptor set. Underlying links chain contracts
 * together, and getGenericUltimateUnderlying follows the chain to its root.
 */
package app.jalvatra;

import com.ib.jolt.ref.asx.AbstractASXQuoteValueConverter;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;

import calvarel.ia.PriceVarianceRelation;

import jalvatra.api.ContractParameterDescriptors;
import jalvatra.api.ContractParameterITF;
import jalvatra.api.EADSeqSet;
import jalvatra.api.ProductPortfolioITF;
import jalvatra.refimpl.ExtAttrSeqMapImplBase;

/**
 * A contract's details for the risk measures: its underlying (null for an underlying itself), the
 * leverage against it, whether the pscan server prices it, and its parameters.
 */
public class ContractDetails extends ExtAttrSeqMapImplBase implements ContractParameterITF {
    /**
     * A single descriptor set shared by every instance, handed to the base class, so each contract
     * offers the same five parameter attributes.
     */
    private static final EADSeqSet PARAMETERS = new EADSeqSet(
            ContractParameterDescriptors.STRIKE,
            ContractParameterDescriptors.RIGHT,
            ContractParameterDescriptors.LAST_TRADING_DATE,
            ContractParameterDescriptors.SETTLEMENT_CURRENCY,
            ContractParameterDescriptors.INDICATIVE_CONTRACT);

    private final ContractID conid;
    private final String symbol;
    private final Contract.AssetType assetType;
    private final ProductPortfolioITF.ProductCategory productCategory;
    /**
     * Null when the contract is itself an underlying. Otherwise it is the next link in the chain
     * that getGenericUltimateUnderlying walks.
     */
    private final ContractDetails underlying;
    private final PriceVarianceRelation leverage;
    private final boolean priceScanSupported;
    private AbstractASXQuoteValueConverter asxConverter;
    private Object expression;
    private Object expressionContext;
    private Object expressionParams;

    public ContractDetails(ContractID conid, String symbol, Contract.AssetType assetType,
            ProductPortfolioITF.ProductCategory productCategory, ContractDetails underlying,
            PriceVarianceRelation leverage, boolean priceScanSupported) {
        super(PARAMETERS);
        this.conid = conid;
        this.symbol = symbol;
        this.assetType = assetType;
        this.productCategory = productCategory;
        this.underlying = underlying;
        this.leverage = leverage;
        this.priceScanSupported = priceScanSupported;
    }

    /** A contract whose details say the pscan server does not price it is left out of the scans. */
    public static boolean isExcluded(ContractDetails details) {
        // Null details are not excluded. Only details that exist and report no price-scan support
        // are.
        return details != null && !details.isPriceScanSupported();
    }

    @Override
    public ContractID getConid() {
        return conid;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public Contract.AssetType getAssetType() {
        return assetType;
    }

    @Override
    public ProductPortfolioITF.ProductCategory getProductCategory() {
        return productCategory;
    }

    public boolean hasUnderlying() {
        return underlying != null;
    }

    @Override
    public ContractDetails getUnderlying() {
        return underlying;
    }

    @Override
    public ContractDetails getGenericUltimateUnderlying() {
        // Recurses until it reaches a contract with no underlying and returns that one. An option
        // on a future on an index yields the index's details, and a contract without an underlying
        // yields itself.
        return underlying == null ? this : underlying.getGenericUltimateUnderlying();
    }

    public PriceVarianceRelation getLeverage() {
        return leverage;
    }

    public boolean isPriceScanSupported() {
        return priceScanSupported;
    }

    /** The converter of ASX quoted prices; null for contracts that are not quoted that way. */
    public AbstractASXQuoteValueConverter getAsxConverter() {
        return asxConverter;
    }

    public void setAsxConverter(AbstractASXQuoteValueConverter asxConverter) {
        this.asxConverter = asxConverter;
    }

    /** The expression that prices a calculated contract from its underlying, with its context and parameters. */
    public Object getExpression() {
        return expression;
    }

    public Object getExpressionContext() {
        return expressionContext;
    }

    public Object getExpressionParams() {
        return expressionParams;
    }

    /**
     * The three values are set together, so they always describe the same expression. There is no
     * setter for each one alone.
     */
    public void setExpression(Object expression, Object expressionContext, Object expressionParams) {
        this.expression = expression;
        this.expressionContext = expressionContext;
        this.expressionParams = expressionParams;
    }

    @Override
    public String toString() {
        // Shows only conid, symbol and asset type, which is enough to identify the contract in
        // logs.
        return "ContractDetails[" + conid + " " + symbol + " " + assetType + "]";
    }
}
