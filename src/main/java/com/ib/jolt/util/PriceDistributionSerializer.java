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
    PriceDistributionSerializer$PriceDistribution localPriceDistribution = new PriceDistributionSerializer$PriceDistribution();
    // String.split drops trailing empty strings, so the trailing "#" from serialize yields three
    // fields, not four.
    String[] arrayOfString = paramString.split("#");
    PriceDistributionSerializer$PriceDistribution._access$102(localPriceDistribution, ContractID.valueOf(arrayOfString[0]));
    // The text "null" maps back to a null date, so a real date of "null" cannot round-trip.
    PriceDistributionSerializer$PriceDistribution._access$202(localPriceDistribution, "null".equals(arrayOfString[1]) ? null : arrayOfString[1]);
    // The cast fails unless the third field deserializes to a MixturePriceDist or to null.
    PriceDistributionSerializer$PriceDistribution._access$302(localPriceDistribution, 
      (MixturePriceDist)ProbPriceSerializer.valueOf(arrayOfString[2]));
    return localPriceDistribution;
  }
}
