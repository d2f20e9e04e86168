/*
 * Static helpers pick the scenario for a contract from the TPS manager, using the portfolio name
 * when the contract has none. They then ask the contract source for its price-scan handle or its
 * primary variance ratio.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import calvarel.ia.PriceVarianceRelation;
import calvarel.ia.TheoreticalPriceSetIf;

/**
 * Contains shared environment elements like TPS.
 *
 */
@DontObfuscate
public class PscanEnvironment {
   
   protected static TheoreticalPriceSetIf getTPS(ContractSourceIf csi, TPSManagerIf<?> tpsm, ContractID conid) {
      String scenarioForConid = tpsm.getScenarioForConid(conid);
      String aUnderlyingScenario = scenarioForConid == null ? tpsm.getPortfolioName() : scenarioForConid;
      return csi.getPriceScanHandle(conid, aUnderlyingScenario, tpsm.isDynamic());
   }
   
   protected static double getPrimaryRatio(ContractSourceIf csi, TPSManagerIf<?> tpsm, ContractID conid) {
      String scenarioForConid = tpsm.getScenarioForConid(conid);
      String aUnderlyingScenario = scenarioForConid == null ? tpsm.getPortfolioName() : scenarioForConid;
      PriceVarianceRelation uVarRel = csi.getPrimaryInfo(conid, aUnderlyingScenario);
      // A missing variance relation gives a neutral ratio of 1.0, so callers scaling by it see no
      // change.
      return uVarRel == null ? 1.0 : uVarRel.ratio();
   }   

   
   public synchronized static void shutDownAndDestroy() {
   }
}
