package com.ib.jolt.util;

import com.ib.jolt.math.LogNormDistribution;
import com.ib.jolt.math.NormalDistribution;
import com.ib.jolt.math.TruncatedLogNormDistribution;
import com.ib.jolt.math.TruncatedNormalDistribution;
import com.ib.jolt.ref.price.LogNormPriceDist;
import com.ib.jolt.ref.price.MixturePriceDist;
import com.ib.jolt.ref.price.NormPriceDist;
import com.ib.jolt.ref.price.ProbPriceIf;
import com.ib.jolt.ref.price.TruncatedLogNormPriceDist;
import com.ib.jolt.ref.price.TruncatedNormPriceDist;

import java.text.ParseException;
import java.util.Properties;

@DontObfuscate
public class ProbPriceSerializer
{
  public static String serialize(ProbPriceIf paramProbPriceIf)
  {
    Properties localProperties = new Properties();
    // Mixture is tested first because its serializer sets the type itself.
    if ((paramProbPriceIf instanceof MixturePriceDist)) {
      return serializeMixturePriceDist(paramProbPriceIf, localProperties);
    }
    // Truncated subtypes are checked before their base types; otherwise instanceof would match the
    // base and tag them with the base type.
    if ((paramProbPriceIf instanceof TruncatedLogNormPriceDist)) {
      localProperties.setProperty("type", ProbPriceType.TRUNCATED_LOG_NOM_PRICE_DIST.name());
      return serializeLogNormPriceDist(paramProbPriceIf, localProperties);
    }
    if ((paramProbPriceIf instanceof LogNormPriceDist)) {
      localProperties.setProperty("type", ProbPriceType.LOG_NORM_PRICE_DIST.name());
      return serializeLogNormPriceDist(paramProbPriceIf, localProperties);
    }
    if ((paramProbPriceIf instanceof TruncatedNormPriceDist)) {
      localProperties.setProperty("type", ProbPriceType.TRUNCATED_NORM_PRICE_DIST.name());
      return serializeNormalPriceDist(paramProbPriceIf, localProperties);
    }
    if ((paramProbPriceIf instanceof NormPriceDist)) {
      localProperties.setProperty("type", ProbPriceType.NORM_PRICE_DIST.name());
      return serializeNormalPriceDist(paramProbPriceIf, localProperties);
    }
    // Unknown types, and null, serialize to "null", which valueOf maps back to null.
    return "null";
  }
  
  public static ProbPriceIf valueOf(String paramString)
    throws ParseException
  {
    try {
      if ("null".equals(paramString))
        return null;
      Properties localProperties = PropertiesUtils.xmlToProps(paramString);
      // A missing or unknown "type" raises IllegalArgumentException, rethrown below as a parse
      // exception.
      return ProbPriceType.valueOf(localProperties.getProperty("type", "")).deserialize(localProperties);
    } catch (IllegalArgumentException localIllegalArgumentException) {
      throw new JoltParseException(localIllegalArgumentException, paramString);
    }
  }
  
  public static double[] deserializeWeightList(String paramString1, String paramString2) {
    String[] arrayOfString = paramString1.split(paramString2);
    double[] arrayOfDouble = new double[arrayOfString.length];
    for (int i = 0; i < arrayOfString.length; i++) {
      arrayOfDouble[i] = Double.parseDouble(arrayOfString[i]);
    }
    return arrayOfDouble;
  }
  
  public static ProbPriceIf[] deserializeProbPriceIfList(String paramString1, String paramString2) throws ParseException {
    // Each element is a full serialized distribution, so a separator inside any element would
    // split it wrongly.
    String[] arrayOfString = paramString1.split(paramString2);
    ProbPriceIf[] arrayOfProbPriceIf = new ProbPriceIf[arrayOfString.length];
    for (int i = 0; i < arrayOfString.length; i++) {
      arrayOfProbPriceIf[i] = valueOf(arrayOfString[i]);
    }
    return arrayOfProbPriceIf;
  }
  
  private static String serializeLogNormPriceDist(ProbPriceIf paramProbPriceIf, Properties paramProperties) {
    LogNormPriceDist localLogNormPriceDist = (LogNormPriceDist)paramProbPriceIf;
    paramProperties.setProperty("S0", Double.toString(localLogNormPriceDist.getBaseUnderPrice()));
    paramProperties.setProperty("logNormDist", ((LogNormDistribution)localLogNormPriceDist.getProbDistribution()).serialize());
    // Properties has no ordering, so only the XML, not key order, carries the data.
    return PropertiesUtils.propsToXml(paramProperties, "");
  }
  
  private static String serializeNormalPriceDist(ProbPriceIf paramProbPriceIf, Properties paramProperties) {
    paramProperties.setProperty("normDist", ((NormalDistribution)((NormPriceDist)paramProbPriceIf).getProbDistribution()).serialize());
    return PropertiesUtils.propsToXml(paramProperties, "");
  }
  
  private static String serializeMixturePriceDist(ProbPriceIf paramProbPriceIf, Properties paramProperties) {
    paramProperties.setProperty("type", ProbPriceType.MIXTURE_DIST.name());
    MixturePriceDist localMixturePriceDist = (MixturePriceDist)paramProbPriceIf;
    // Nested distributions are serialized recursively and joined with "@", each followed by one.
    paramProperties.setProperty("priceList", serializeProbPriceIfArray(localMixturePriceDist.getPriceList(), "@"));
    paramProperties.setProperty("weightList", serializeDoubleArray(localMixturePriceDist.getWeightList(), "@"));
    return PropertiesUtils.propsToXml(paramProperties, "");
  }
  
  private static String serializeDoubleArray(double[] paramArrayOfDouble, String paramString) {
    StringBuilder localStringBuilder = new StringBuilder();
    for (double d : paramArrayOfDouble) {
      localStringBuilder.append(Double.toString(d)).append(paramString);
    }
    return localStringBuilder.toString();
  }
  
  private static String serializeProbPriceIfArray(ProbPriceIf[] paramArrayOfProbPriceIf, String paramString) {
    StringBuilder localStringBuilder = new StringBuilder();
    for (ProbPriceIf localProbPriceIf : paramArrayOfProbPriceIf) {
      localStringBuilder.append(serialize(localProbPriceIf)).append(paramString);
    }
    return localStringBuilder.toString();
  }

  /** The "type" property of a serialized price distribution, and how each type is read back. */
  @DontObfuscate
  public enum ProbPriceType {
      NORM_PRICE_DIST {
          @Override
          public ProbPriceIf deserialize(Properties p) {
              return new NormPriceDist(NormalDistribution.valueOf(p.getProperty("normDist")));
          }
      },
      TRUNCATED_NORM_PRICE_DIST {
          @Override
          public ProbPriceIf deserialize(Properties p) {
              return new TruncatedNormPriceDist(TruncatedNormalDistribution.valueOf(p.getProperty("normDist")));
          }
      },
      LOG_NORM_PRICE_DIST {
          @Override
          public ProbPriceIf deserialize(Properties p) {
              return new LogNormPriceDist(Double.parseDouble(p.getProperty("S0")), LogNormDistribution.valueOf(p.getProperty("logNormDist")));
          }
      },
      TRUNCATED_LOG_NOM_PRICE_DIST {
          @Override
          public ProbPriceIf deserialize(Properties p) {
              return new TruncatedLogNormPriceDist(Double.parseDouble(p.getProperty("S0")),
                      TruncatedLogNormDistribution.valueOf(p.getProperty("logNormDist")));
          }
      },
      MIXTURE_DIST {
          @Override
          public ProbPriceIf deserialize(Properties p) throws ParseException {
              return new MixturePriceDist(ProbPriceSerializer.deserializeProbPriceIfList(p.getProperty("priceList"), "@"),
                      ProbPriceSerializer.deserializeWeightList(p.getProperty("weightList"), "@"));
          }
      };

      public abstract ProbPriceIf deserialize(Properties p) throws ParseException;
  }
}
