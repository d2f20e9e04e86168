/*
 * Serves contract metadata and prices from an aggregated request source, with theoretical price
 * sets supplied at construction as the fallback. Scenario ids are ignored except in the debug
 * string and in deciding whether a zero price counts. When the delegated price is missing,
 * getPrice checks a lazily created backup map and then the mid value of the contract's PS-type
 * price scan, logging a warning in each case.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.LogWriter;

import java.util.HashMap;
import java.util.Map;

import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.PriceVarianceRelation;
import calvarel.ia.TheoreticalPriceSet;

class BackupPriceContractSource implements ContractSourceIf {
   private final AggregatedPricescanRequestIf requestSource;
   private final Map<ContractID, TheoreticalPriceSet> tpsByConid;
   private Map<ContractID, Double> backupPrices;

   public BackupPriceContractSource(AggregatedPricescanRequestIf requestSource, Map<ContractID, TheoreticalPriceSet> tpsByConid) {
      this.requestSource = requestSource;
      this.tpsByConid = tpsByConid;
   }

   @Override
   public PriceVarianceRelation getPrimaryInfo(ContractID conid, String scenarioId) {
      return this.requestSource.getPrimaryInfo(conid);
   }

   @Override
   public String getDebugStringForContract(ContractID conid, String scenarioId) {
      return this.requestSource.getDebugStringForContract(conid) + "/" + scenarioId;
   }

   @Override
   public boolean isPriceInvalidCategory(ContractID conid, String scenarioId) {
      return this.requestSource.isPriceInvalidCategory(conid);
   }

   @Override
   public ContractParameterIf getContractParam(ContractID conid) {
      return this.requestSource.getContractParam(conid);
   }

   @Override
   public Double getPrice(ContractID conid, String scenarioId) {
      Double p = this.requestSource.getPrice(conid);
      // A null scenario marks an aggregated request, where a price of zero is returned as it is;
      // with a scenario id, a zero price goes to the fallback.
      return this.resolvePrice(conid, p, scenarioId == null);
   }

   // Falls back to the TPS mid price when the given price is missing, or zero for a scenario request.
   private Double resolvePrice(ContractID conid, Double p, boolean useAggregated) {
      // Example: p = 0.0 with useAggregated false fails the test and falls through, while p = 0.0
      // with useAggregated true is returned.
      if (!isMissing(p) && (useAggregated || p != 0.0D)) {
         return p;
      }
      p = this.getBackupPrices().get(conid);
      if (isMissing(p)) {
         TheoreticalPriceSet tps = this.tpsByConid.get(conid);
         // A missing TPS, or one without a PS-type scan, leaves p as found in the backup map, so
         // the warning below fires and that value is returned.
         PriceScanIf scan = tps == null ? null : tps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
         if (scan != null) {
            p = scan.getMidY();
            LogWriter.Warn(this, "Using backup price for contract", conid, p);
         }
         if (isMissing(p)) {
            LogWriter.Warn(this, "Both price and tps are missing!", conid);
         }
      }

      return p;
   }

   @Override
   public TheoreticalPriceSet getPriceScanHandle(ContractID conid, String scenarioId, boolean useDynamic) {
      return this.tpsByConid.get(conid);
   }

   @Override
   public ContractID getUnderlyingConidForAggregationHierarchy(ContractParameterIf cp) {
      if (cp == null) {
         return null;
      }

      // Derivatives are grouped under their underlying contract, and all other asset types under
      // their own conid.
      return cp.getAssetType().isDerivative() ? cp.getUnderlyingConid() : cp.getConid();
   }

   private Map<ContractID, Double> getBackupPrices() {
      if (this.backupPrices == null) {
         this.backupPrices = new HashMap();
      }

      return this.backupPrices;
   }

   // Double.MAX_VALUE is treated as a missing price as well.
   static boolean isMissing(Double p) {
      // The null test comes first because the later comparisons unbox p and would throw on null.
      return p == null || p.isInfinite() || p == 1.7976931348623157E308D || p.isNaN();
   }
}
