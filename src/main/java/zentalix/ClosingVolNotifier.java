package zentalix;

import com.ib.jolt.util.LogWriter;

import java.util.Map;

import zentalix.PscanTransporter.State;
import zentalix.PscanTransporterITF.PscanServerType;

/**
 * This class, realized as a runnable, notifies all observers of the PScan
 * service that closing volatilities are ready.
 */
class ClosingVolNotifier implements Runnable {
  final PscanTransporter transporter;
  final PscanServerType serverType;
  final Map volumes;

  /**
   * Create a runnable that calls the observers with the closing volatilities.
   */
  ClosingVolNotifier(final PscanTransporter psTransporter_, final PscanServerType serverType_,
      final Map volumes_) {
    // The map is passed to observers by reference, so they all see the same instance.
    this.transporter = psTransporter_;
    this.serverType = serverType_;
    this.volumes = volumes_;
  }

  // ==========================================================================
  @Override
  public void run() {
    // Skips notification if the transporter was destroyed before this task ran.
    if (State.Destroyed == PscanTransporter.getState(transporter)) {
      LogWriter.Warn(this, "Already destroyed PscanTransporter");
      return;
    }

    // Notify the service that the closing volatilities are ready.
    final Object[] observers = PscanTransporter.getObservers(transporter).toArray();
    for (int i = observers.length - 1; i >= 0; i--) {
      PscanTransporterObserverITF it = (PscanTransporterObserverITF) observers[i];
      it.onClosingVolReady(this.serverType, this.volumes);
    }
  }
}
