/*
 * Timer task that repeats a closing-volatility request for the server type and contract set it was
 * built with.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;

import java.util.Set;
import java.util.TimerTask;

import zentalix.PscanTransporterITF.PscanServerType;

/** Asks again for the closing volatilities that did not arrive. */
class RetryClsTask extends TimerTask {
    private final PscanTransporter transporter;
    private final PscanServerType serverType;
    private final Set<ContractID> contracts;

    RetryClsTask(PscanTransporter transporter, PscanServerType serverType, Set<ContractID> contracts) {
        this.transporter = transporter;
        this.serverType = serverType;
        this.contracts = contracts;
    }

    @Override
    public void run() {
        // Re-enters the transporter's public request, using the contract set held by reference,
        // not a copy.
        transporter.requestClosingVols(serverType, contracts);
    }
}
