package com.ib.jolt.util;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.MixturePriceDist;
import com.ib.jolt.ref.price.PriceDistributionIf;

import java.text.ParseException;

@DontObfuscate
public class PriceDistributionSerializer
{
  /**
   * Writes "conid#date#mix#", always with a trailing "#"; a missing conid becomes the invalid
   * conid and a missing date the text "null".
   */
  public static String serialize(PriceDistributionIf paramPriceDistributionIf)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String str;
    if (paramPriceDistributionIf.getConid() == null)
      str = ContractID.INVALID_CONID.toString();
    else
      str = paramPriceDistributionIf.getConid().toString();
    localStringBuilder.append(str).append("#");
    
    if (paramPriceDistributionIf.getDate() == null)
      str = "null";
    else
      str = paramPriceDistributionIf.getDate();
    localStringBuilder.append(str).append("#");
    
    localStringBuilder.append(ProbPriceSerializer.serialize(paramPriceDistributionIf.getMixDistPrice())).append("#");
    
    return localStringBuilder.toString();
  }
  
  public static PriceDistributionIf valueOf(String paramString) throws ParseException {
    PriceDistribution localPriceDistribution = new PriceDistribution();
    // String.split drops trailing empty strings, so the trailing "#" from serialize yields three
    // fields, not four.
    String[] arrayOfString = paramString.split("#");
    PriceDistribution.setConid(localPriceDistribution, ContractID.valueOf(arrayOfString[0]));
    // The text "null" maps back to a null date, so a real date of "null" cannot round-trip.
    PriceDistribution.setDate(localPriceDistribution, "null".equals(arrayOfString[1]) ? null : arrayOfString[1]);
    // The cast fails unless the third field deserializes to a MixturePriceDist or to null.
    PriceDistribution.setMixDistPrice(localPriceDistribution, 
      (MixturePriceDist)ProbPriceSerializer.valueOf(arrayOfString[2]));
    return localPriceDistribution;
  }

  /** A price distribution read back from its text by PriceDistributionSerializer. */
  public static class PriceDistribution implements PriceDistributionIf {
      private ContractID conid;
      private String date;
      private MixturePriceDist mixDistPrice;

      static ContractID setConid(PriceDistribution pd, ContractID conid) {
          return pd.conid = conid;
      }

      static String setDate(PriceDistribution pd, String date) {
          return pd.date = date;
      }

      static MixturePriceDist setMixDistPrice(PriceDistribution pd, MixturePriceDist dist) {
          return pd.mixDistPrice = dist;
      }

      @Override
      public ContractID getConid() {
          return conid;
      }

      @Override
      public String getDate() {
          return date;
      }

      @Override
      public MixturePriceDist getMixDistPrice() {
          return mixDistPrice;
      }
  }
}
