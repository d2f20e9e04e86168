/*
 * Routes the pscan transporter's dynamic-server callbacks into the DynPscanManager it was built
 * for, ignoring any that belong to another server type, another scenario or a stopped manager.
 * Ready price sets are stored one by one, a rejection is logged and its conid dropped from the
 * pending ids, and both paths end with updateOsaCount; closing volumes are not used.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.log.LogWriter;

import java.util.List;
import java.util.Map;

import calvarel.ia.TheoreticalPriceSet;

import zentalix.PscanTransporterITF.PscanServerType;
import zentalix.PscanTransporterObserverITF;

/** Takes the dynamic price sets of one scenario's requests from the pscan transporter. */
final class TransporterObserver implements PscanTransporterObserverITF {
    private final DynPscanManager manager;

    TransporterObserver(DynPscanManager manager) {
        this.manager = manager;
    }

    /**
     * A callback counts only for the DYNAMIC server while the manager runs and when its sid equals
     * the manager's current scenario key; a null sid never matches.
     */
    private boolean isMine(PscanServerType serverType, String sid) {
        return serverType == PscanServerType.DYNAMIC && DynPscanManager.isRunning(manager)
                && sid != null && sid.equals(DynPscanManager.getScenarioKey(manager));
    }

    @Override
    public void onTPSReady(PscanServerType serverType, String sid, List<TheoreticalPriceSet> tpsList) {
        if (!isMine(serverType, sid)) {
            return;
        }
        for (TheoreticalPriceSet tps : tpsList) {
            manager.storePriceSet(tps);
        }
        DynPscanManager.updateOsaCount(manager);
    }

    @Override
    public void onTPSRejected(PscanServerType serverType, String sid, ContractID conid, String rejectionReason) {
        if (!isMine(serverType, sid)) {
            return;
        }
        LogWriter.Warn(manager, DynPscanManager.getScenarioId(manager), "dynamic pscan rejected", conid, rejectionReason);
        // The conid leaves the pending ids before updateOsaCount runs, so that update already sees
        // it removed.
        DynPscanManager.getPendingIds(manager).remove(conid);
        DynPscanManager.updateOsaCount(manager);
    }

    @Override
    public void onClosingVolReady(PscanServerType serverType, Map<ContractID, Double> volumes) {
    }
}
