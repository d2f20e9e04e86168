/*
 * A value object compared by contract, expiry and domain. Its expiry and domain can change after
 * construction, and the copy constructor shares the same MarketData and Expiry objects.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.jolt.ref.time.Expiry;

import java.util.Objects;

import jclient.MarketData;

/** What one price scan of a spread analysis covers: a contract, the expiry it is priced at and the underlying's range (its domain). */
public class ScanDefinition {

    private final MarketData marketData;
    private Expiry expiry;
    private double domain;

    public ScanDefinition(MarketData marketData, Expiry expiry, double domain) {
        this.marketData = marketData;
        this.expiry = expiry;
        this.domain = domain;
    }

    public ScanDefinition(ScanDefinition other) {
        this(other.marketData, other.expiry, other.domain);
    }

    public MarketData getMarketData() {
        return marketData;
    }

    public Expiry getExpiry() {
        return expiry;
    }

    /**
     * Expiry and domain feed equals and hashCode, so changing them on an object held in a hash
     * set, or used as a map key, loses it there.
     */
    public void setExpiry(Expiry expiry) {
        this.expiry = expiry;
    }

    public double getDomain() {
        return domain;
    }

    public void setDomain(double domain) {
        this.domain = domain;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScanDefinition)) {
            return false;
        }
        ScanDefinition other = (ScanDefinition) o;
        // Domains compare with ==, and a subclass such as ScanGroup matches on these three fields
        // alone, ignoring its own.
        return Objects.equals(marketData, other.marketData) && Objects.equals(expiry, other.expiry) && domain == other.domain;
    }

    @Override
    public int hashCode() {
        return Objects.hash(marketData, expiry, domain);
    }

    @Override
    public String toString() {
        return marketData + " " + expiry + " +/-" + domain;
    }
}
