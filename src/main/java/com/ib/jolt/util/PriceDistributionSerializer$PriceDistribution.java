package com.ib.jolt.util;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.MixturePriceDist;
import com.ib.jolt.ref.price.PriceDistributionIf;

/** A price distribution read back from its text by PriceDistributionSerializer. */
public class PriceDistributionSerializer$PriceDistribution implements PriceDistributionIf {
    private ContractID conid;
    private String date;
    private MixturePriceDist mixDistPrice;

    static ContractID _access$102(PriceDistributionSerializer$PriceDistribution pd, ContractID conid) {
        return pd.conid = conid;
    }

    static String _access$202(PriceDistributionSerializer$PriceDistribution pd, String date) {
        return pd.date = date;
    }

    static MixturePriceDist _access$302(PriceDistributionSerializer$PriceDistribution pd, MixturePriceDist dist) {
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
