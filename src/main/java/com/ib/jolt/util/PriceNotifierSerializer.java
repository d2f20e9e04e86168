/*
 * Writes a price notifier as just its conid text, or as "null" when the notifier or its conid is
 * missing, and reads that text back into a MockPriceNotifierIf holding only the conid.
 */
package com.ib.jolt.util;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.PriceNotifierIf;

@DontObfuscate
public class PriceNotifierSerializer
{
  public static String serialize(PriceNotifierIf notifier)
  {
    if (isInvalidNotifier(notifier)) {
      return "null";
    }
    return notifier.getConid().toString();
  }
  
  private static boolean isInvalidNotifier(PriceNotifierIf notifier) {
    if (notifier == null) {
      return true;
    }
    if (notifier.getConid() != null) {
      return false;
    }
    return true;
  }
  
  public static PriceNotifierIf deserialize(String text) {
    // A "null" text becomes a notifier with INVALID_CONID rather than a null notifier, so a
    // missing notifier does not come back as null after a round trip.
    if ("null".equals(text)) {
      return new MockPriceNotifierIf(ContractID.INVALID_CONID);
    }
    return new MockPriceNotifierIf(ContractID.valueOf(text));
  }

  /** A price notifier read back from its text: only the conid is known. */
  public static class MockPriceNotifierIf implements PriceNotifierIf {
      private final ContractID conid;

      public MockPriceNotifierIf(ContractID conid) {
          this.conid = conid;
      }

      @Override
      public ContractID getConid() {
          return conid;
      }

      @Override
      public String toString() {
          return String.valueOf(conid);
      }
  }
}
