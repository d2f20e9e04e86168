/*
 * Market data types an observer can request, most of them tied to a PriceType. Each constant built
 * with a PriceType registers itself in DataTypeLookup, keyed by that type's ordinal, so a price
 * type can be mapped back to its data type. BOND_FACTOR_MULTIPLIER_GENTICK and IB_DIVIDENDS have
 * no PriceType and are not registered.
 */
package jclient;

public enum MomentaryObserver$DataType {
    BID( PriceType.BID),
    ASK( PriceType.ASK),
    BIDASK_MIDPOINT( PriceType.BIDASK_MIDPOINT),
    LAST(PriceType.LAST),
    CLOSE( PriceType.CLOSE),
    LAST_OR_CLOSE( PriceType.LAST_OR_CLOSE),
    MARK_PRICE(PriceType.MARK_PRICE),
    PL_PRICE_GENTICK(PriceType.MARK_PRICE_GENTICK),
    PL_PRICE(PriceType.PL_PRICE),
    DLV_PER_CONTRACT(PriceType.DLV_PER_CONTRACT),
    VWAP(PriceType.VWAP),
    HISTORICAL_VOLATILITY(PriceType.HISTORICAL_VOLATILITY),

    CLOSE_OR_MARK(PriceType.CLOSE_OR_MARK),

    IBCO_BID(PriceType.IBCO_BID),
    IBCO_ASK(PriceType.IBCO_ASK),
    
    BIDASK_MIDPOINT_OR_CLOSE(PriceType.BIDASK_MIDPOINT_OR_CLOSE),

    BOND_FACTOR_MULTIPLIER_GENTICK,
    IB_DIVIDENDS,       
    OPT_PRICE(PriceType.OPT_PRICE),
    OPT_PRICE_PPP(PriceType.OPT_PRICE_PPP),

    UNDERLYING_PRICE_AS_OF_OPT_CLOSE(PriceType.UNDERLYING_PRICE_AS_OF_OPT_CLOSE),
    DELAYED_UNDUNDERLYING_PRICE_AS_OF_OPT_CLOSE(PriceType.DELAYED_UNDERLYING_PRICE_AS_OF_OPT_CLOSE),
    DELAYED_OPT_PRICE_AS_OF_OPT_CLOSE(PriceType.DELAYED_OPT_PRICE_AS_OF_OPT_CLOSE);

    MomentaryObserver$DataType( PriceType a_tickType ) {
        // The lookup lives in DataTypeLookup because an enum constructor cannot read the enum's
        // own non-constant static fields; registration runs as each constant is created.
        DataTypeLookup.byPriceTypeOrdinal().put( a_tickType.ordinal(), this);
    }

    MomentaryObserver$DataType() {}
}
