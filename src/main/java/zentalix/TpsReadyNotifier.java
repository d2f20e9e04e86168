package zentalix;

import com.ib.jolt.util.LogWriter;

import java.util.List;

import zentalix.PscanTransporter.State;
import zentalix.PscanTransporterITF.PscanServerType;

/**
 * This class, realized as a runnable, provides the notification to all
 * observers that a TPS is complete. Once all parts of the TPS have arrived,
 * this will be notified as "READY" so that a consumer can act upon it easily.
 */
class TpsReadyNotifier implements Runnable {
  final PscanTransporter transporter;
  final PscanServerType serverType;
  final String key;
  final List tpsList;

  /**
   * Create a runnable that calls the observers of the TPS received.
   */
  TpsReadyNotifier(final PscanTransporter psTransporter_, final PscanServerType serverType_,
      final String key_, final List tpsList_) {
    // The list is kept by reference and handed to every observer as is.
    this.transporter = psTransporter_;
    this.serverType = serverType_;
    this.key = key_;
    this.tpsList = tpsList_;
  }

  // ==========================================================================
  @Override
  public void run() {
    // A transporter destroyed after this task was queued gets no notification.
    if (State.Destroyed == PscanTransporter.getState(transporter)) {
      LogWriter.Warn(this, "Already destroyed PscanTransporter");
      return;
    }

    // Now notify that the TPS is ready.
    final Object[] observers = PscanTransporter.getObservers(transporter).toArray();
    // Observers are called from the last registered to the first.
    for (int i = observers.length - 1; i >= 0; i--) {
      PscanTransporterObserverITF it = (PscanTransporterObserverITF) observers[i];
      it.onTPSReady(this.serverType, key, this.tpsList);
    }
  }
}
