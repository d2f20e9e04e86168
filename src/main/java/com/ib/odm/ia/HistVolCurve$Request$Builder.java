package com.ib.odm.ia;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * Collects the dates for one histvol request. The TreeSets keep dates sorted and drop duplicates,
 * so the message lists each date once, in order.
 */
@DontObfuscate
public final class HistVolCurve$Request$Builder {

    private final ContractID contractId;
    private final Set<Expiry> asOfDates = new TreeSet<>();
    private final Set<Expiry> expiryDates = new TreeSet<>();
    private HistVolCurve$Source source = HistVolCurve$Source.UNDEFINED;

    HistVolCurve$Request$Builder(ContractID contractId) {
        this.contractId = contractId;
    }

    /**
     * Null, perpetual and spot expiries are skipped without error, because they have no calendar
     * date to send.
     */
    public HistVolCurve$Request$Builder asOf(Expiry expiry) {
        if (expiry == null || expiry.isPerpetual() || expiry.isSpot()) {
            return this;
        }
        asOfDates.add(expiry);
        return this;
    }

    public HistVolCurve$Request$Builder asOf(Collection<Expiry> expiries) {
        for (Expiry expiry : expiries) {
            asOf(expiry);
        }
        return this;
    }

    public HistVolCurve$Request$Builder expiry(Expiry expiry) {
        if (expiry == null || expiry.isPerpetual() || expiry.isSpot()) {
            return this;
        }
        expiryDates.add(expiry);
        return this;
    }

    public HistVolCurve$Request$Builder expiries(Collection<Expiry> expiries) {
        for (Expiry expiry : expiries) {
            expiry(expiry);
        }
        return this;
    }

    public HistVolCurve$Request$Builder fromSource(HistVolCurve$Source source) {
        this.source = source;
        return this;
    }

    /**
     * At least one as-of date is required. Expiries may be empty, which gives an empty expiry list
     * in the message.
     */
    public HistVolCurve$Request build() {
        if (contractId == null || contractId == ContractID.INVALID_CONID) {
            throw new IllegalArgumentException("Invalid contract ID");
        }
        if (asOfDates.isEmpty()) {
            throw new IllegalArgumentException("Missing dates");
        }
        return buildWithoutCheck();
    }

    private HistVolCurve$Request buildWithoutCheck() {
        return new HistVolCurve$Request(contractId, asOfDates, expiryDates, source);
    }

    /**
     * Skips the checks so that an incomplete builder can still be printed. Each call also uses up
     * a request id.
     */
    @Override
    public String toString() {
        return buildWithoutCheck().toString();
    }
}
