/*
 * Callbacks for pscan results: price sets delivered as a list per server type and session id, a
 * rejection per contract with its reason, and closing volatilities keyed by contract.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.List;
import java.util.Map;

import calvarel.ia.TheoreticalPriceSet;
import zentalix.PscanTransporterITF.PscanServerType;

/** Told the price sets and closing volatilities that a pscan transporter downloaded, and its rejections. */
@DontObfuscate
public interface PscanTransporterObserverITF {

    void onTPSReady(PscanServerType serverType, String sid, List<TheoreticalPriceSet> tpsList);

    void onTPSRejected(PscanServerType serverType, String sid, ContractID conid, String rejectionReason);

    void onClosingVolReady(PscanServerType serverType, Map<ContractID, Double> volumes);
}
