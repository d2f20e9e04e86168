/*
 * Turns each transporter event it receives (a rejected TPS request, a ready TPS list or ready
 * closing volatilities) into a log line, so consumers of the transporter need not log these
 * themselves.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.LogWriter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import calvarel.ia.TheoreticalPriceSet;
import zentalix.PscanTransporterITF.PscanServerType;

/**
 * An observer of PscanTransporter status which logs the information. This way,
 * consumers of the PscanTransporter need not write this information.
 */
class LoggingObserver implements PscanTransporterObserverITF {
  // ==========================================================================
  final PscanTransporter owner;

  // ==========================================================================
  LoggingObserver(final PscanTransporter transporter_) {
    // The transporter is kept only as the source object for the rejection and ready log lines.
    this.owner = transporter_;
  }

  // ==========================================================================
  @Override
  public void onTPSRejected(final PscanServerType serverType_, final String edId_,
      final ContractID conid_, final String rejectionReason_) {
    LogWriter.Info(owner, serverType_, "PScan rejected", edId_, conid_, rejectionReason_);
  }

  // ==========================================================================
  @Override
  public void onTPSReady(final PscanServerType serverType_, final String edId_,
      List<TheoreticalPriceSet> tpsList_) {
    StringBuilder sb = new StringBuilder();
    sb.append('[').append(' ');
    for (TheoreticalPriceSet it : tpsList_) {
      sb.append(it.getConid());
      sb.append(",");
    }
    // Drops the trailing comma: conids 5 and 7 give "[ 5,7," then "[ 5,7]". An empty list drops
    // the space instead, giving "[]".
    sb.setLength(sb.length() - 1);
    sb.append("]");

    LogWriter.Info(owner, serverType_, "PScan ready", edId_, sb.toString());
  }

  // ==========================================================================
  @Override
  public void onClosingVolReady(final PscanServerType serverType_,
      Map<ContractID, Double> volumes_) {
    // Only the contract IDs are logged, not their volatility values.
    Object[] ids = volumes_.keySet().toArray();
    // Unlike the other events, this line names the observer itself as its log source.
    LogWriter.Info(this, "ClosingVolReady", Arrays.toString(ids));
  }

  // ==========================================================================
}
