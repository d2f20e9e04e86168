/*
 * Turns a price distribution into one text line and back. The conid, the date and the mixture
 * price distribution are joined in that order, each followed by "#", and the mixture is written by
 * ProbPriceSerializer. valueOf splits the line on "#" and fills a PriceDistribution through its
 * static setters, so the field order in serialize and the part indexes in valueOf must stay in
 * step.
 */
package com.ib.jolt.util;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.MixturePriceDist;
import com.ib.jolt.ref.price.PriceDistributionIf;

import java.text.ParseException;

@DontObfuscate
public class PriceDistributionSerializer
{
  public static String serialize(PriceDistributionIf distribution)
  {
    StringBuilder sb = new StringBuilder();
    String str;
    // A missing conid is written as INVALID_CONID, so it comes back through ContractID.valueOf
    // rather than as null.
    if (distribution.getConid() == null)
      str = ContractID.INVALID_CONID.toString();
    else
      str = distribution.getConid().toString();
    sb.append(str).append("#");
    
    if (distribution.getDate() == null)
      str = "null";
    else
      str = distribution.getDate();
    sb.append(str).append("#");
    
    sb.append(ProbPriceSerializer.serialize(distribution.getMixDistPrice())).append("#");
    
    return sb.toString();
  }
  
  public static PriceDistributionIf valueOf(String text) throws ParseException {
    PriceDistribution distribution = new PriceDistribution();
    // String.split drops the empty part left after the final "#", so "c#d#m#" gives three parts,
    // indexed 0 to 2 below.
    String[] parts = text.split("#");
    PriceDistribution.setConid(distribution, ContractID.valueOf(parts[0]));
    PriceDistribution.setDate(distribution, "null".equals(parts[1]) ? null : parts[1]);
    PriceDistribution.setMixDistPrice(distribution, 
      (MixturePriceDist)ProbPriceSerializer.valueOf(parts[2]));
    return distribution;
  }

  /** A price distribution read back from its text by PriceDistributionSerializer. */
  public static class PriceDistribution implements PriceDistributionIf {
      private ContractID conid;
      private String date;
      private MixturePriceDist mixDistPrice;

      /**
       * These package-private static setters let the serializer fill an instance, while code
       * outside the package sees only the getters.
       */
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
