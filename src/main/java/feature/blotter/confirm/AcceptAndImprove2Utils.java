/*
 * Holds four enums of accept actions, each implementing AcceptActionOption. Every constant carries
 * a letter from AcceptActionCodes, a label and a configId. The configId is the value saved in the
 * settings. The letter is what a handling value shows.
 */
package feature.blotter.confirm;

/**
 * The actions a user picks for an incoming ticket whose quantity or limit price changed; each is
 * saved by its config id and shown in a handling value by its encoding letter.
 */
public final class AcceptAndImprove2Utils
{
   private AcceptAndImprove2Utils()
   {
   }

   public enum QuantityDecreasedAction implements AcceptActionOption
   {
      /**
       * The configIds run 0 to 3 in declaration order. They are stored explicitly, so reordering
       * the constants does not change what saved settings mean, but changing an id does.
       */
      CANCEL_ALL(AcceptActionCodes.CANCEL_ALL_CODE, "Cancel all", 0),
      CANCEL_VIOLATING(AcceptActionCodes.CANCEL_VIOLATING_CODE, "Cancel violating", 1),
      PRORATE_NO_ROUNDING(AcceptActionCodes.PRORATE_NO_ROUNDING_CODE, "Prorate without rounding", 2),
      PRORATE_WITH_ROUNDING(AcceptActionCodes.PRORATE_WITH_ROUNDING_CODE, "Prorate with rounding", 3);

      /**
       * Shared with other enums here: CANCEL_ALL and CANCEL_VIOLATING use the same codes in
       * AcceptLimitPriceLessAggressiveAction, so a letter identifies an action only within one
       * enum.
       */
      private final char letter;
      private final String text;
      private final int configId;

      QuantityDecreasedAction(char letter, String text, int configId)
      {
         this.letter = letter;
         this.text = text;
         this.configId = configId;
      }

      @Override public char encodingLetter() { return letter; }
      @Override public String text() { return text; }
      @Override public int configId() { return configId; }
   }

   /**
    * Offers a single choice, so its only configId is 0.
    */
   public enum QuantityIncreasedAction implements AcceptActionOption
   {
      DO_NOTHING(AcceptActionCodes.DO_NOTHING_CODE, "Do nothing", 0);

      private final char letter;
      private final String text;
      private final int configId;

      QuantityIncreasedAction(char letter, String text, int configId)
      {
         this.letter = letter;
         this.text = text;
         this.configId = configId;
      }

      @Override public char encodingLetter() { return letter; }
      @Override public String text() { return text; }
      @Override public int configId() { return configId; }
   }

   public enum AcceptLimitPriceLessAggressiveAction implements AcceptActionOption
   {
      /**
       * Same codes and ids, 0 and 1, as the first two constants of QuantityDecreasedAction, but
       * saved under a different setting.
       */
      CANCEL_ALL(AcceptActionCodes.CANCEL_ALL_CODE, "Cancel all", 0),
      CANCEL_VIOLATING(AcceptActionCodes.CANCEL_VIOLATING_CODE, "Cancel violating", 1);

      private final char letter;
      private final String text;
      private final int configId;

      AcceptLimitPriceLessAggressiveAction(char letter, String text, int configId)
      {
         this.letter = letter;
         this.text = text;
         this.configId = configId;
      }

      @Override public char encodingLetter() { return letter; }
      @Override public String text() { return text; }
      @Override public int configId() { return configId; }
   }

   public enum AcceptAndImproveLimitPriceMoreAggressiveAction implements AcceptActionOption
   {
      /**
       * IMPROVE_LMT_PRICE is id 0 here, so DO_NOTHING is id 1, while in QuantityIncreasedAction
       * DO_NOTHING is id 0. Ids are therefore only meaningful per enum.
       */
      IMPROVE_LMT_PRICE(AcceptActionCodes.IMPROVE_PRICE_CODE, "Improve limit price", 0),
      DO_NOTHING(AcceptActionCodes.DO_NOTHING_CODE, "Do nothing", 1);

      private final char letter;
      private final String text;
      private final int configId;

      AcceptAndImproveLimitPriceMoreAggressiveAction(char letter, String text, int configId)
      {
         this.letter = letter;
         this.text = text;
         this.configId = configId;
      }

      @Override public char encodingLetter() { return letter; }
      @Override public String text() { return text; }
      @Override public int configId() { return configId; }
   }
}
