/*
 * Trade blink type that blinks in every case except one: a restricted execution display that does
 * not include all and excludes blinking. Deserialization hands back the shared
 * TradeBlinkType.ALWAYS instead of a new copy.
 */
package belvalio;

import jclient.ClientSession;

import jexec.ExecutionDisplay;

final class AlwaysBlinkType extends TradeBlinkType {
   @Override
   public boolean shouldBlink() {
      ExecutionDisplay display = ClientSession.instance().executionDisplay();
      int[] keys = AbstractContent.controlKeys();
      boolean result = display.isRestricted();
      if (keys != null) {
         if (result) {
            result = display.includesAll();
            if (keys == null) {
               return result;
            }

            if (!result) {
               result = display.excludesBlink();
               if (keys == null) {
                  return result;
               }

               if (result) {
                  return false;
               }
            }
         }

         result = true;
      }

      return result;
   }

   Object readResolve() {
      return TradeBlinkType.ALWAYS;
   }

   AlwaysBlinkType() {
      super("Trade_Blink_Always");
   }
}
