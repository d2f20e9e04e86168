package com.ib.odm.ia;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Strings;

import java.util.Comparator;
import java.util.Objects;

@DontObfuscate
public final class HistVolCurve$Key implements Comparable<HistVolCurve$Key> {

    /**
     * Sort order for keys: contract first, then curve code, multiplier, exchange, currency, expiry
     * and date. Every compared value must be non-null; date and expiry are taken as given, so a
     * null there fails the comparison.
     */
    private static final Comparator<HistVolCurve$Key> ORDERING = Comparator
            .comparing(HistVolCurve$Key::getConid)
            .thenComparing(HistVolCurve$Key::getProductId)
            .thenComparing(HistVolCurve$Key::getMultiplier)
            .thenComparing(HistVolCurve$Key::getExchange)
            .thenComparing(HistVolCurve$Key::getCurrency)
            .thenComparing(HistVolCurve$Key::getExpiry)
            .thenComparing(HistVolCurve$Key::getDate);

    private final ContractID conid;
    private final String currency;
    private final String date;
    private final String exchange;
    private final String expiry;
    private final String multiplier;
    private final String productId;
    private final HistVolCurve$Source source;

    public ContractID getConid() {
        return conid;
    }

    @Deprecated
    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    @Deprecated
    public String getExchange() {
        return exchange;
    }

    public String getExpiry() {
        return expiry;
    }

    @Deprecated
    public String getMultiplier() {
        return multiplier;
    }

    @Deprecated
    public String getProductId() {
        return productId;
    }

    public String getCurveCode() { return productId; }

    public HistVolCurve$Source getSource() {
        return source;
    }

    /**
     * Source is derived from the exchange code, so an exchange of "M" gives MARGIN, "V" gives
     * VOLTICKER, and anything else gives UNDEFINED.
     */
    HistVolCurve$Key(
            ContractID conid,
            String date,
            String expiry,
            String currency,
            String exchange,
            String productId,
            String multiplier) {
        this.conid = conid;
        this.currency = Strings.notNull(currency);
        this.date = date;
        this.exchange = Strings.notNull(exchange);
        this.expiry = expiry;
        this.multiplier = Strings.notNull(multiplier);
        this.productId = Strings.notNull(productId);
        this.source = HistVolCurve$Source.valueOfCode(exchange);
    }

    /**
     * Source is left out because it follows from exchange. Keep the field list in line with
     * hashCode so equal keys hash alike.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || o != null && getClass() == o.getClass() &&
                Objects.equals(getConid(), ((HistVolCurve$Key) o).getConid()) &&
                Objects.equals(getCurrency(), ((HistVolCurve$Key) o).getCurrency()) &&
                Objects.equals(getDate(), ((HistVolCurve$Key) o).getDate()) &&
                Objects.equals(getExchange(), ((HistVolCurve$Key) o).getExchange()) &&
                Objects.equals(getExpiry(), ((HistVolCurve$Key) o).getExpiry()) &&
                Objects.equals(getMultiplier(), ((HistVolCurve$Key) o).getMultiplier()) &&
                Objects.equals(getProductId(), ((HistVolCurve$Key) o).getProductId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                getConid(),
                getCurrency(),
                getDate(),
                getExchange(),
                getExpiry(),
                getMultiplier(),
                getProductId());
    }

    @Override
    public String toString() {
        return conid + " " + date + " " + expiry + " " + currency + " " + exchange +
                " " + productId + " " + multiplier;
    }

    /**
     * Compares the same fields as equals, so keys that compare as 0 are also equal.
     */
    @Override
    public int compareTo(HistVolCurve$Key o) {
        return ORDERING.compare(this, o);
    }
}
