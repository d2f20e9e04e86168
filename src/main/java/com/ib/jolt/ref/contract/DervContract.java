/*
 * Base for derivative contracts, holding the direct underlying, multiplier, last trading day, real
 * expiration and expired flag shared by subclasses. getGenericUltimateUnderlying follows the
 * underlying chain until a contract returns itself, and serialize writes these fields plus the
 * underlying's own serialized form into the properties.
 */
package com.ib.jolt.ref.contract;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;
import java.util.Properties;

@DontObfuscate
public abstract class DervContract extends Contract {

    protected final static String UNDCON = "undCon";
    /**
     * Property key as written to the output; changing its text changes the serialized data.
     */
    protected final static String MULIFIELD = "mulitiplier";
    private final Expiry lastTradingDay;
    private final BigDecimal multiplier;
    private final boolean expired;
    private final Expiry realExpiration;
    /**
     * Not final because setUndContract can replace it, which changes what
     * getGenericUltimateUnderlying and serialize return.
     */
    private Contract directUnderlying;

    public DervContract(ContractID cid, String symbol, AssetType assetType,
            Currency setCurren, Contract directUnderlying, BigDecimal multiplier,
            Expiry expiry, Expiry realExpiry, boolean expired) {
        super(cid, symbol, assetType, setCurren);
        this.directUnderlying = directUnderlying;
        this.multiplier = multiplier;
		this.lastTradingDay = expiry;
        this.realExpiration = realExpiry;
        this.expired = expired;
    }

    @Override
    public Contract getGenericUltimateUnderlying() {
        // Recurses down the chain; an option whose underlying is an IndexContract returns that
        // index, because IndexContract returns itself.
        return directUnderlying.getGenericUltimateUnderlying();
    }

    public Contract getDirectUnderlying() {
        return directUnderlying;
    }

    public Expiry getLastTradingDay() {
        return lastTradingDay;
    }

    public BigDecimal getMultiplier() {
        return multiplier;
    }

    public void setUndContract(Contract undCon) {
        directUnderlying = undCon;
    }

    public boolean isExpired() {
        return expired;
    }

    public Expiry getRealExpiration() {
        return realExpiration;
    }

    @Override
    protected void serialize(Properties p) {
        // Multiplier, both expiries and the underlying are dereferenced here, so each must be
        // non-null before serializing.
        p.setProperty(MULIFIELD, multiplier.toString());
        p.setProperty("Expiry", lastTradingDay.serialize());
        p.setProperty("RealExpiry", realExpiration.serialize());
        if (expired) {
            p.setProperty("Expired", "1");
        }

        // The zone is written only when it differs from Expiry.ESTZONE, so an absent key means the
        // last trading day uses ESTZONE.
        if (!Expiry.ESTZONE.equals(lastTradingDay.getTimeZone())) {
            p.setProperty("ExpiryTimeZone", lastTradingDay.getTimeZone().getID());
        }
        // The underlying's whole serialized form is nested as a single property value.
        p.setProperty(UNDCON, directUnderlying.serialize());
    }
}
