/*
 * Immutable value for one parsed reply command, built by PsResponseMessage, which fills only the
 * fields its type uses and passes null for the rest.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;

import java.util.Collections;
import java.util.Map;

import calvarel.ia.TheoreticalPriceSet;

/** One command of a pscan server reply: a price set, closing volatilities, a rejection or the end of the matrix. */
class PsResponseCommand {

    enum Type {
        PRICE_SCAN,
        CL_VOL,
        REJECT,
        DYNMATRIX
    }

    private final Type type;
    private final String sid;
    private final ContractID conid;
    private final String reason;
    private final TheoreticalPriceSet tps;
    private final Map<ContractID, Double> volByConid;

    PsResponseCommand(Type type, String sid, ContractID conid, String reason, TheoreticalPriceSet tps,
            Map<ContractID, Double> volByConid) {
        this.type = type;
        this.sid = sid;
        this.conid = conid;
        this.reason = reason;
        this.tps = tps;
        // A null map becomes an empty one, so getVolByConid never returns null and callers can
        // iterate without checking.
        this.volByConid = volByConid == null ? Collections.<ContractID, Double>emptyMap() : volByConid;
    }

    Type getType() {
        return type;
    }

    String getSid() {
        return sid;
    }

    ContractID getConid() {
        return conid;
    }

    /**
     * Builds a fresh ConidWithSid from the contract and session id on each call; conid is null for
     * closing-volatility commands.
     */
    ConidWithSid getId() {
        return new ConidWithSid(conid, sid);
    }

    String getReason() {
        return reason;
    }

    TheoreticalPriceSet getTps() {
        return tps;
    }

    Map<ContractID, Double> getVolByConid() {
        return volByConid;
    }
}
