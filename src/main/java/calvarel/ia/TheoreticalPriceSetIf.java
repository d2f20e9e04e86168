/*
 * A read-only view of one contract's theoretical price set: its contract and underlying ids,
 * timestamp, marked value and x range, and the scan for each PriceScanType. undDomainType tells
 * how those x values are read, and getBasePriceType tells what the scans are centred on.
 */
package calvarel.ia;

import com.ib.jolt.ref.contract.ContractID;

import calvarel.ia.PriceScanIf.PriceScanType;

/** The scans (price, greeks) of one contract over a range of its underlying's price. */
public interface TheoreticalPriceSetIf {

  /** What the x values of the scans are: the underlying price, its change in percent or its change in price. */
  enum UnderDomainType {
    AbsolutePrice,
    PercentageChange,
    PriceChange
  }

  /** Whether the scans are centred on the close price or on a dynamic (live) price. */
  enum BasePriceType {
    Close,
    Dynamic
  }

  UnderDomainType undDomainType();

  BasePriceType getBasePriceType();

  ContractID getConid();

  ContractID getUnderlyingConid();

  double getMarkedMarketValue();

  long getTimeStamp();

  boolean isDerivativeTPS();

  boolean hasValidUndConid();

  boolean hasValidScan(PriceScanType pst);

  PriceScanIf getPriceScan(PriceScanType psTypeOrNull);

  boolean isEmpty();

  boolean isValid();

  double getMaxX();

  double getMinX();

  double getUnderlyingMidPrice();
}
