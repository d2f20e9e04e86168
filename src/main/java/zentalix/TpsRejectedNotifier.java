package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.LogWriter;

import zentalix.PscanTransporter.State;
import zentalix.PscanTransporterITF.PscanServerType;

/**
 * This class, realized as a runnable, notifies all observers of the PScan
 * service when a request was rejected. The explicit rejection reasons are
 * determined by the caller -- this notifier simply gives the information to all
 * observers.
 */
class TpsRejectedNotifier implements Runnable {
  final PscanTransporter transporter;
  final PscanServerType serverType;
  final String key;
  final ContractID conid;
  final String reason;

  /**
   * Create a runnable that calls the observers of the rejected TPS.
   */
  TpsRejectedNotifier(final PscanTransporter psTransporter_, final PscanServerType serverType_,
      final String key_, final ContractID conid_, final String reason_) {
    // The reason is chosen by the caller and passed through unchanged.
    this.transporter = psTransporter_;
    this.serverType = serverType_;
    this.key = key_;
    this.conid = conid_;
    this.reason = reason_;
  }

  // ==========================================================================
  @Override
  public void run() {
    // Notifications queued before destruction are dropped once the transporter is destroyed.
    if (State.Destroyed == PscanTransporter.getState(transporter)) {
      LogWriter.Warn(this, "Already destroyed PscanTransporter");
      return;
    }

    // Notify the service that the requested TPS is rejected.
    final Object[] observers = PscanTransporter.getObservers(transporter).toArray();
    // Iterates in reverse registration order, matching the other notifiers.
    for (int i = observers.length - 1; i >= 0; i--) {
      PscanTransporterObserverITF it = (PscanTransporterObserverITF) observers[i];
      it.onTPSRejected(this.serverType, this.key, this.conid, reason);
    }
  }
}
