/*
 * Interface pairing requests for per-contract risk metrics and for risk scenarios with calls that
 * withdraw them, plus observer registration, authenticated URL properties, an authentication reset
 * and a readiness check.
 */
package zenlavan;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.Properties;

/** Downloads the global risk metrics of contracts and the risk scenarios from the risk server. */
@DontObfuscate
public interface RiskTransporterITF {

	void downloadRiskMetrics(ContractID[] ids);

	void notRequiredRiskMetrics(ContractID[] ids);

	void downloadRiskScenarios();

	void notRequiredRiskScenarios();

	void addRiskTransporterObserver(RiskTransporterObserverITF o);

	void removeRiskTransporterObserver(RiskTransporterObserverITF o);

	Properties getAuthenticatedURL();

	void resetAuthentication();

	boolean isReady();
}
