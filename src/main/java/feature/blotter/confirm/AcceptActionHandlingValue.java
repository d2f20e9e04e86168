/*
 * Wraps a two-letter accept action code and works out its plain and HTML descriptions once, in the
 * constructor. The constructor checks the raw string against the letter sets in AcceptActionCodes.
 * Each builder then describes both letters, returns null for an empty value, or reports the value
 * as invalid. NULL_VALUE is a shared sentinel whose fields are all null, and isNullValue treats a
 * null reference the same way.
 */
package feature.blotter.confirm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jutils.AppUtils;
import trader.common.tag.TagConstants;

/**
 *
 *  Class that wraps a String value that conforms the Accept Action encoding values.
 *
 *
 */
public final class AcceptActionHandlingValue
{

   public static final AcceptActionHandlingValue NULL_VALUE = new AcceptActionHandlingValue();

   private final String rawValue;
   private final String shortDescription;
   private final String htmlDescription;

   public String getShortDescription()
   {
      return shortDescription;
   }

   public String getHtmlDescription()
   {
      return htmlDescription;
   }

   public static final boolean isNullValue(final AcceptActionHandlingValue v)
   {
      return (v == null || v == NULL_VALUE);
   }

   /**
    * Used only for NULL_VALUE; both descriptions stay null.
    */
   private AcceptActionHandlingValue()
   {
      this.rawValue = null;
      this.shortDescription = null;
      this.htmlDescription = null;
   }

   public AcceptActionHandlingValue(String rawValue)
   {
      this.rawValue  = rawValue;
      // Validity is computed once and passed to both builders, so they always take the same
      // branch.
      final boolean isValid = isValid(this.rawValue);

      this.shortDescription = buildShortDescription(this.rawValue, isValid);
      this.htmlDescription  = buildHtmlDescription(this.rawValue, isValid);
   }

   // Private methods.

   private String buildShortDescription(final String rawVal, final boolean isValid)
   {
      if (isValid)
      {
         return (AppUtils.isEmpty(rawVal)) ? null : buildShortDescription(rawVal);
      }
      else
      {
         return TagConstants.INVALID_VALUE.text();
      }
   }

   /**
    * Reached only for a validated two-letter value, so charAt(1) is in range. For "XS" the result
    * is the quantity change label, ": ", the cancel-all text, ", ", the limit price change label,
    * ": " and the improve-price text.
    */
   private String buildShortDescription(final String rawVal)
   {
      final String rv = AcceptActionCodes.getEncodingDescription(rawVal.charAt(0));
      final String sv = AcceptActionCodes.getLimitDescription(rawVal.charAt(1));

      return TagConstants.QUANTITY_CHANGE.text() + ":" + " " + rv + ", " +  TagConstants.LIMIT_PRICE_CHANGE.text() + ":" + " " + sv ;
   }

   private String buildHtmlDescription(final String rawVal, final boolean isValid)
   {
      if (isValid)
      {
         return (AppUtils.isEmpty(rawVal)) ? null : buildHtmlDescription(rawVal);
      }
      else
      {
         // Unlike the short form, this keeps the raw value: "ABC" gives the invalid label followed
         // by ": ABC".
         return TagConstants.INVALID_VALUE.text() + ":" + " " + rawValue;
      }
   }

   private String buildHtmlDescription(final String rawVal)
   {
      final String ev = AcceptActionCodes.getEncodingDescription(rawVal.charAt(0));
      final String lv = AcceptActionCodes.getLimitDescription(rawVal.charAt(1));

      // The text matches the short form, but <br> inside the <html> wrapper puts the two parts on
      // separate lines wherever HTML text is rendered.
      return "<html>" +  TagConstants.QUANTITY_CHANGE.text() + ":"  + " " + ev + " <br>" + TagConstants.LIMIT_PRICE_CHANGE.text() + ":" + " " + lv + "</html>";
   }


   private boolean isValid(final String rawVal)
   {
      // An empty value counts as valid; it simply has no description.
      if (AppUtils.isEmpty(rawVal))
      {
         return true;
      }
      // Length is checked before any letter is read, so "X" and "XSV" fail here. "XS" passes
      // because X is a quantity letter and S a limit letter, while "SX" fails because S is not a
      // quantity letter.
      if (rawVal.length() != 2)
      {
         return false;
      }
      final char              encodingLetter = rawVal.charAt(0);
      final char              limitLetter    = rawVal.charAt(1);
      final Set<Character>    encodingLetters = new HashSet<>(Arrays.asList(AcceptActionCodes.getEncodingLetters()));
      final Set<Character>    limitLetters    = new HashSet<>(Arrays.asList(AcceptActionCodes.getLimitLetters()));

      return encodingLetters.contains(encodingLetter) && limitLetters.contains(limitLetter);
   }

   @Override
   public String toString()
   {
      return (isNullValue(this))  ? "AcceptActionHandlingParsedValue: NULL" :  "AcceptActionHandlingParsedValue: " + rawValue;
   }

}
