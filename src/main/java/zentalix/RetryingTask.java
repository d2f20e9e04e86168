/*
 * Timer task that holds every argument of a price-set request and replays it on the transporter
 * each time the timer runs it.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;

import java.util.Map;
import java.util.TimerTask;

import zentalix.PscanTransporterITF.DomainRangeSpec;
import zentalix.PscanTransporterITF.PscanServerType;

/** Asks again for the price sets that did not arrive, with their original parameters. */
class RetryingTask extends TimerTask {
    private final PscanTransporter transporter;
    private final PscanServerType serverType;
    private final String sid;
    private final Expiry baseDate;
    private final Double undPrice;
    private final Map<ContractID, DynPscanParams> params;
    private final DomainRangeSpec rangeSpec;

    RetryingTask(PscanTransporter transporter, PscanServerType serverType, String sid, Expiry baseDate, Double undPrice,
            Map<ContractID, DynPscanParams> params, DomainRangeSpec rangeSpec) {
        this.transporter = transporter;
        this.serverType = serverType;
        this.sid = sid;
        this.baseDate = baseDate;
        this.undPrice = undPrice;
        this.params = params;
        this.rangeSpec = rangeSpec;
    }

    @Override
    public void run() {
        // Uses the per-contract overload, the only one that returns subscriptions, and drops that
        // result; the params map and range spec are the references captured at construction, so
        // later changes to the map reach the retry.
        transporter.requestTps(serverType, sid, baseDate, undPrice, params, rangeSpec);
    }
}
