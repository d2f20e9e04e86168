/*
 * One pscan subscription: its session id, contracts and server type, and command text built from
 * sequence and user strings that the caller supplies.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.List;

import zentalix.PscanTransporterITF.PscanServerType;

/** One request to the pscan server: the command text for its contracts. */
@DontObfuscate
public interface DynPsSubscriptionITF {

    String getCommand(String seq, String user);

    String getSid();

    List<ContractID> getConids();

    PscanServerType getType();
}
