/*
 * Callbacks for a risk transporter: initDone and initFailed report how startup ended, and the two
 * download callbacks deliver scenarios as a list and metric arrays keyed by contract.
 */
package zenlavan;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.List;
import java.util.Map;

import jalvatra.api.RiskMeasureITF;
import jalvatra.api.RiskScenarioITF;

/** Told how the risk transporter's start went and what it downloaded. */
@DontObfuscate
public interface RiskTransporterObserverITF {

	void initDone();

	void initFailed(String errorMessage);

	void onRiskScenarioDownloaded(List<RiskScenarioITF> scenarios);

	void onRiskMetricsDownloaded(Map<ContractID, RiskMeasureITF[]> metrics);
}
