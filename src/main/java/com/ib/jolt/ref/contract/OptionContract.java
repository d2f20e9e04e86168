/*
 * Extends the derivative base with strike, right, exercise style, premium type, option style and
 * trading class. The public constructor fixes asset type OPT and style OPT, while the protected
 * one lets subclasses choose both. serialize writes the base derivative fields first, then adds
 * the option fields under the key constants, skipping premium type and trading class when null.
 * The nested enums list the allowed values for exercise style, right, premium type and option
 * style.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;
import java.util.Properties;

/**
 * Represents an option contract.
 */
@DontObfuscate
public class OptionContract extends DervContract {

    /**
     * Property keys used by serialize; protected so subclasses write under the same names.
     */
    protected final static String STRIKE = "strike";
    protected final static String EXSTYLE = "exstyle";
    protected final static String RIGHT = "right";
    protected final static String PREMTYPE = "premiumtype";
    protected final static String OPTSTYLE = "optstyle";
    protected final static String TRADINGCLASS = "tradingclass";

    private final ExStyle exStyle;
    private final Right right;
    private final BigDecimal strike;
    private final PremiumType premiumType;
    private final OptStyle optStyle;
    private final String tradingClass;

    /**
     * Creates an option contract with the {@link OptStyle#OPT} style.
     */
    public OptionContract(final ContractID cid, final  String symbol, final Currency settlementCurrency, 
            final Contract directUnderlying, final BigDecimal multiplier, final Expiry expiry, 
            final Expiry realExpiration, final boolean expired,
            final BigDecimal strike, final Right right, final ExStyle exStyle, final PremiumType premiumType,
            final String tradingClass) {
        // Delegates with AssetType.OPT and OptStyle.OPT fixed.
        this(cid, symbol, AssetType.OPT, settlementCurrency, directUnderlying, multiplier, expiry, realExpiration, expired, strike,
                right, exStyle, premiumType,tradingClass, OptStyle.OPT);
    }

    protected OptionContract(final ContractID cid, final String symbol, final AssetType assetType, final Currency settlementCurrency, 
            final Contract directUnderlying, final BigDecimal multiplier, final Expiry expiry, 
            final Expiry realExpiration, final boolean expired, 
            final BigDecimal strike, final Right right, final ExStyle exStyle, final PremiumType premiumType, 
            final String tradingClass, final OptStyle optStyle) {
        // No argument is validated; strike, exStyle, right and optStyle must be non-null for
        // serialize to succeed.
        super(cid, symbol, assetType, settlementCurrency, directUnderlying, multiplier, expiry, realExpiration, expired);
        this.strike = strike;
        this.right = right;
        this.exStyle = exStyle;
        this.premiumType = premiumType;
        this.optStyle = optStyle;
        this.tradingClass = tradingClass;
    }
    
    /**
     * Returns true if the direct underlying is a future, i.e. this is a future option (FOP).
     */
    public boolean isFop() {
        // Checks only the direct underlying, not the ultimate one, and fails if the underlying is
        // null.
        return getDirectUnderlying().getAssetType() == AssetType.FUT;
    }

    public ExStyle getExStyle() {
        return exStyle;
    }

    public Right getRight() {
        return right;
    }

    public BigDecimal getStrike() {
        return strike;
    }

    public PremiumType getPremiumType() {
        return premiumType;
    }
    
    public OptStyle getOptStyle() {
        return optStyle;
    }

    public String getTradingClass() {
        return tradingClass;
    }

    @Override
    protected void serialize(Properties p) {
        // Base fields go in first; none of the option keys match a base key, so nothing here
        // overwrites them.
        super.serialize(p);
        p.setProperty(STRIKE, strike.toString());
        // These enums keep the default toString, so the constant name is written, e.g. AMERICAN or
        // CALL.
        p.setProperty(EXSTYLE, exStyle.toString());
        p.setProperty(RIGHT, right.toString());
        if (premiumType != null) {
            p.setProperty(PREMTYPE, premiumType.toString());
        }
        p.setProperty(OPTSTYLE, optStyle.toString());
        if (tradingClass != null) {
            p.setProperty(TRADINGCLASS, tradingClass);
        }
    }

    public enum ExStyle { AMERICAN, EUROPEAN }

    public enum Right { CALL, PUT }

    public enum PremiumType { EQTYSTYLE, FUTSTYLE }

    /**
     * OPT is what the public constructor uses; IOPT and WAR can only be set through the protected
     * constructor.
     */
    public enum OptStyle { OPT, IOPT, WAR }
}
