/*
 * Writes a price distribution as a Properties set turned into XML text, with a "type" property
 * naming a ProbPriceType and further properties holding the distribution's parameters in their own
 * serialized form. valueOf reads the XML back and lets the named enum constant rebuild the object.
 * A mixture stores its parts by calling serialize on each one and joining the results with "@",
 * and reading it back calls valueOf on each part, so the two directions recurse through each
 * other. Anything that is not one of the handled types, null included, is written as "null", which
 * valueOf turns back into null.
 */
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
  public static String serialize(ProbPriceIf dist)
  {
    Properties props = new Properties();
    if ((dist instanceof MixturePriceDist)) {
      return serializeMixturePriceDist(dist, props);
    }
    // Truncated types are tested before their plain types, so a truncated instance that is also an
    // instance of the plain type still gets its own tag; the shared writer then casts it to the
    // plain type.
    if ((dist instanceof TruncatedLogNormPriceDist)) {
      props.setProperty("type", ProbPriceType.TRUNCATED_LOG_NOM_PRICE_DIST.name());
      return serializeLogNormPriceDist(dist, props);
    }
    if ((dist instanceof LogNormPriceDist)) {
      props.setProperty("type", ProbPriceType.LOG_NORM_PRICE_DIST.name());
      return serializeLogNormPriceDist(dist, props);
    }
    if ((dist instanceof TruncatedNormPriceDist)) {
      props.setProperty("type", ProbPriceType.TRUNCATED_NORM_PRICE_DIST.name());
      return serializeNormalPriceDist(dist, props);
    }
    if ((dist instanceof NormPriceDist)) {
      props.setProperty("type", ProbPriceType.NORM_PRICE_DIST.name());
      return serializeNormalPriceDist(dist, props);
    }
    return "null";
  }
  
  public static ProbPriceIf valueOf(String text)
    throws ParseException
  {
    try {
      if ("null".equals(text))
        return null;
      Properties props = PropertiesUtils.xmlToProps(text);
      // A missing or unknown type makes ProbPriceType.valueOf throw IllegalArgumentException, and
      // a bad number in a parameter throws NumberFormatException, which is a subclass of it, so
      // both are wrapped together with the text in a JoltParseException.
      return ProbPriceType.valueOf(props.getProperty("type", "")).deserialize(props);
    } catch (IllegalArgumentException e) {
      throw new JoltParseException(e, text);
    }
  }
  
  public static double[] deserializeWeightList(String text, String separator) {
    String[] parts = text.split(separator);
    double[] weights = new double[parts.length];
    for (int i = 0; i < parts.length; i++) {
      weights[i] = Double.parseDouble(parts[i]);
    }
    return weights;
  }
  
  public static ProbPriceIf[] deserializeProbPriceIfList(String text, String separator) throws ParseException {
    String[] parts = text.split(separator);
    ProbPriceIf[] dists = new ProbPriceIf[parts.length];
    for (int i = 0; i < parts.length; i++) {
      dists[i] = valueOf(parts[i]);
    }
    return dists;
  }
  
  private static String serializeLogNormPriceDist(ProbPriceIf dist, Properties props) {
    LogNormPriceDist logNorm = (LogNormPriceDist)dist;
    props.setProperty("S0", Double.toString(logNorm.getBaseUnderPrice()));
    props.setProperty("logNormDist", ((LogNormDistribution)logNorm.getProbDistribution()).serialize());
    return PropertiesUtils.propsToXml(props, "");
  }
  
  private static String serializeNormalPriceDist(ProbPriceIf dist, Properties props) {
    props.setProperty("normDist", ((NormalDistribution)((NormPriceDist)dist).getProbDistribution()).serialize());
    return PropertiesUtils.propsToXml(props, "");
  }
  
  private static String serializeMixturePriceDist(ProbPriceIf dist, Properties props) {
    props.setProperty("type", ProbPriceType.MIXTURE_DIST.name());
    MixturePriceDist mixture = (MixturePriceDist)dist;
    props.setProperty("priceList", serializeProbPriceIfArray(mixture.getPriceList(), "@"));
    props.setProperty("weightList", serializeDoubleArray(mixture.getWeightList(), "@"));
    return PropertiesUtils.propsToXml(props, "");
  }
  
  private static String serializeDoubleArray(double[] values, String separator) {
    StringBuilder sb = new StringBuilder();
    // Each value is followed by the separator, the last one included; split ignores that trailing
    // separator when the text is read back.
    for (double d : values) {
      sb.append(Double.toString(d)).append(separator);
    }
    return sb.toString();
  }
  
  private static String serializeProbPriceIfArray(ProbPriceIf[] dists, String separator) {
    StringBuilder sb = new StringBuilder();
    for (ProbPriceIf dist : dists) {
      sb.append(serialize(dist)).append(separator);
    }
    return sb.toString();
  }

  /** The "type" property of a serialized price distribution, and how each type is read back. */
  @DontObfuscate
  public enum ProbPriceType {
      /**
       * Each constant reads the same property names that the matching serialize branch writes. The
       * truncated constants rebuild from the truncated math classes but use the same property
       * names as the plain ones.
       */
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
              // Both lists are split on "@", the separator serializeMixturePriceDist uses, and
              // both arrays keep the order in which they were written.
              return new MixturePriceDist(ProbPriceSerializer.deserializeProbPriceIfList(p.getProperty("priceList"), "@"),
                      ProbPriceSerializer.deserializeWeightList(p.getProperty("weightList"), "@"));
          }
      };

      public abstract ProbPriceIf deserialize(Properties p) throws ParseException;
  }
}
