package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceScanIf.PriceScanType;
import calvarel.ia.TheoreticalPriceSetIf;

@DontObfuscate
public abstract class ScanAggregation$ScanPriceSource implements PricescanTools.PriceScanSourceIf {
   @Override
   public PriceScan getValueScan(ContractID id) {
      TheoreticalPriceSetIf tps = this.getTPS(id);
      // Returns null when no TPS exists for the contract instead of failing.
      PriceScanIf ps = tps == null ? null : tps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
      return (PriceScan)ps;
   }
}
