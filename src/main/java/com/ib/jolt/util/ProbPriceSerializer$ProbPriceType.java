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

/** The "type" property of a serialized price distribution, and how each type is read back. */
@DontObfuscate
public enum ProbPriceSerializer$ProbPriceType {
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
