package com.ib.jolt.util;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.PriceNotifierIf;

@DontObfuscate
public class PriceNotifierSerializer
{
  public static String serialize(PriceNotifierIf paramPriceNotifierIf)
  {
    // Null notifiers and notifiers without a conid both become "null", so the two cases are
    // indistinguishable after a round trip.
    if (isInvalidNotifier(paramPriceNotifierIf)) {
      return "null";
    }
    return paramPriceNotifierIf.getConid().toString();
  }
  
  private static boolean isInvalidNotifier(PriceNotifierIf paramPriceNotifierIf) {
    if (paramPriceNotifierIf == null) {
      return true;
    }
    if (paramPriceNotifierIf.getConid() != null) {
      return false;
    }
    return true;
  }
  
  public static PriceNotifierIf deserialize(String paramString) {
    // "null" comes back as a mock holding the invalid conid, never as a null notifier.
    if ("null".equals(paramString)) {
      return new PriceNotifierSerializer$MockPriceNotifierIf(ContractID.INVALID_CONID);
    }
    return new PriceNotifierSerializer$MockPriceNotifierIf(ContractID.valueOf(paramString));
  }
}
