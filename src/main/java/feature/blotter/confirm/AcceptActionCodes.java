/*
 * Defines the single-letter codes for accept actions and turns them into display text. A
 * two-letter value puts the quantity-change letter first and the limit-price letter second. The
 * same letter reads differently by position: 'X' takes its quantity text from
 * QuantityDecreasedAction but its limit text from AcceptLimitPriceLessAggressiveAction. The
 * package methods give AcceptActionHandlingValue each position's allowed letters and descriptions.
 * The generic finders look up an AcceptActionOption by config id or by letter.
 */
package feature.blotter.confirm;

import java.util.stream.Stream;

import feature.blotter.confirm.AcceptAndImprove2Utils.AcceptAndImproveLimitPriceMoreAggressiveAction;
import feature.blotter.confirm.AcceptAndImprove2Utils.AcceptLimitPriceLessAggressiveAction;
import feature.blotter.confirm.AcceptAndImprove2Utils.QuantityDecreasedAction;
import feature.blotter.confirm.AcceptAndImprove2Utils.QuantityIncreasedAction;
import trader.common.tag.TagConstants;

/**
 *
 *  Class that contains all the "accept" Action Codes.
 *
 *
 */
public class AcceptActionCodes
{

   /**
    * X, V, N and the dash are valid in both positions; U and O are valid only for quantity, and S
    * only for limit price.
    */
   public static final char CANCEL_ALL_CODE                      = 'X';
   public static final char CANCEL_VIOLATING_CODE                = 'V';
   public static final char PRORATE_NO_ROUNDING_CODE             = 'U';
   public static final char PRORATE_WITH_ROUNDING_CODE           = 'O';
   public static final char DO_NOTHING_CODE                      = 'N';
   public static final char IMPROVE_PRICE_CODE                   = 'S';
   public static final char NONE_CODE                            = '-';


   // Static methods.
   public static final <T extends AcceptActionOption> T findByConfigId(final int configId, final T[] options, final T defVal)
   {
      // Returns an option whose configId equals the argument, or defVal when none does or the
      // array is empty; findAny promises no particular pick when several options share an id.
      return Stream.of(options).filter(o -> matchesConfigId(configId, o)).findAny().orElse(defVal);
   }

   public static final <T extends AcceptActionOption> T findByEncodingLetter(final char letter, final T[] options, final T defVal)
   {
      // Same lookup by encoding letter; a letter that no option carries returns defVal.
      return Stream.of(options).filter(o -> matchesEncodingLetter(letter, o)).findAny().orElse(defVal);
   }



    // Private methods.
   private static final Character[] allEncodingLetters()
   {
      // These are the allowed first-position (quantity) letters; IMPROVE_PRICE_CODE is absent, so
      // a value starting with 'S' fails validation.
      final char encodingLetters[] = new char[] {
            NONE_CODE, DO_NOTHING_CODE, CANCEL_ALL_CODE, CANCEL_VIOLATING_CODE, PRORATE_NO_ROUNDING_CODE, PRORATE_WITH_ROUNDING_CODE
      };
      final Character[]                 allLetters = new Character[encodingLetters.length];

      int idx = 0;

      // Boxes each char so callers can build a Set<Character>; a fresh array is built on every
      // call.
      for (char letter : encodingLetters)
      {
         allLetters[idx++] = Character.valueOf(letter);
      }

      return allLetters;
   }

   private static final Character[] limitEncodingLetters()
   {
      // These are the allowed second-position (limit price) letters; the prorate codes U and O are
      // absent.
      final char encodingLetters[] = new char[] {
            NONE_CODE, DO_NOTHING_CODE, CANCEL_ALL_CODE, CANCEL_VIOLATING_CODE, IMPROVE_PRICE_CODE
      };
      final Character[]                 allLetters = new Character[encodingLetters.length];

      int idx = 0;

      for (char letter : encodingLetters)
      {
         allLetters[idx++] = Character.valueOf(letter);
      }

      return allLetters;
   }

   private static final String describeEncodingLetter(final char encodingLetter)
   {
      // Unknown letters fall to the default and read as NONE text, the same as the dash, so this
      // method never reports a bad letter.
      switch (encodingLetter)
      {
         case NONE_CODE:
            return TagConstants.NONE.text();

         case CANCEL_ALL_CODE:
            return QuantityDecreasedAction.CANCEL_ALL.text();

         case CANCEL_VIOLATING_CODE:
            return QuantityDecreasedAction.CANCEL_VIOLATING.text();

         case PRORATE_NO_ROUNDING_CODE:
            return QuantityDecreasedAction.PRORATE_NO_ROUNDING.text();

         case PRORATE_WITH_ROUNDING_CODE:
            return QuantityDecreasedAction.PRORATE_WITH_ROUNDING.text();

         case DO_NOTHING_CODE:
            return QuantityIncreasedAction.DO_NOTHING.text();

         default:
            return TagConstants.NONE.text();
      }
   }

   private static final String describeLimitLetter(final char encodingLetter)
   {
      // DO_NOTHING and IMPROVE_PRICE take their text from the more-aggressive action type, and the
      // cancel letters take theirs from the less-aggressive one.
      switch (encodingLetter)
      {
         case NONE_CODE:
            return TagConstants.NONE.text();

         case CANCEL_ALL_CODE:
            return AcceptLimitPriceLessAggressiveAction.CANCEL_ALL.text();

         case CANCEL_VIOLATING_CODE:
            return AcceptLimitPriceLessAggressiveAction.CANCEL_VIOLATING.text();

         case IMPROVE_PRICE_CODE:
            return AcceptAndImproveLimitPriceMoreAggressiveAction.IMPROVE_LMT_PRICE.text();

         case DO_NOTHING_CODE:
            return AcceptAndImproveLimitPriceMoreAggressiveAction.DO_NOTHING.text();

         default:
            return TagConstants.NONE.text();
      }
   }


    private static boolean matchesEncodingLetter(final char letter, final AcceptActionOption option)
    {
        return (option.encodingLetter() == letter);
    }

    private static boolean matchesConfigId(final int configId, final AcceptActionOption option)
    {
        return (option.configId() == configId);
    }

    // Package visible methods.

    static String getEncodingDescription(final char encodingLetter)
    {
       return describeEncodingLetter(encodingLetter);
    }

   static String getLimitDescription(final char encodingLetter)
   {
      return describeLimitLetter(encodingLetter);
   }

    static Character[] getEncodingLetters()
    {
        return allEncodingLetters();
    }

    static Character[] getLimitLetters()
    {
        return limitEncodingLetters();
    }

}
