/*
 * Holds one shared constant for each generic tick type, each pairing a numeric code with a key.
 * Every code in the class is distinct. The private constructor keeps the class a plain holder of
 * constants.
 */
package generictick;

/**
 * The generic ticks a quote request may ask for, analyst rating providers among them.
 */
public final class RatingProviders {

    /**
     * The keys are not always the field names: C_SCREEN's key is "CSCREEN" and TICK_PROCESSOR's is
     * "RT_VOLUME". Lookups by key must use the key string.
     */
    public static final GenericTickType FUNDAMENTALS = new GenericTickType(258, "FUNDAMENTALS");
    public static final GenericTickType C_SCREEN = new GenericTickType(310, "CSCREEN");
    public static final GenericTickType EMA = new GenericTickType(311, "EMA");
    public static final GenericTickType AUCTION = new GenericTickType(225, "AUCTION");
    public static final GenericTickType AUCTION_TICK = new GenericTickType(226, "AUCTION_TICK");
    public static final GenericTickType TICK_PROCESSOR = new GenericTickType(233, "RT_VOLUME");
    public static final GenericTickType ETF_NAV_LAST = new GenericTickType(577, "ETF_NAV_LAST");
    public static final GenericTickType ETF_NAV_CLOSE = new GenericTickType(578, "ETF_NAV_CLOSE");
    public static final GenericTickType ETF_NAV_BID_ASK = new GenericTickType(576, "ETF_NAV_BID_ASK");
    public static final GenericTickType ETF_NAV_INTRADAY = new GenericTickType(579, "ETF_NAV_INTRADAY");
    public static final GenericTickType ALTAVISTA = new GenericTickType(620, "ALTAVISTA");
    public static final GenericTickType ALTAVISTA_ETF = new GenericTickType(621, "ALTAVISTA_ETF");

    /**
     * Each provider passes the same string as its key and its source id, so the ratings that
     * RatingProvider.apply stores under the key match the news source id of that provider.
     */
    public static final RatingProvider ARGUS_RESEARCH = new RatingProvider(700, "ARGUS", "ARGUS");
    public static final RatingProvider FORD_RESEARCH = new RatingProvider(701, "FORD", "FORD");
    public static final RatingProvider MARKET_EDGE = new RatingProvider(702, "MKTEDGE", "MKTEDGE");
    public static final RatingProvider MARKET_GRADER = new RatingProvider(703, "MKTGRADER", "MKTGRADER");
    public static final RatingProvider MORNINGSTAR = new RatingProvider(704, "MSTAR", "MSTAR");
    public static final RatingProvider NEW_CONSTRUCTS = new RatingProvider(705, "NEWCONSTRUCTS", "NEWCONSTRUCTS");
    public static final RatingProvider SADIF = new RatingProvider(706, "SADIF", "SADIF");
    public static final RatingProvider THESTREET = new RatingProvider(707, "THESTREET", "THESTREET");
    public static final RatingProvider VALIDEA = new RatingProvider(708, "VALIDEA", "VALIDEA");
    public static final RatingProvider VALUENGINE = new RatingProvider(709, "VALUENGINE", "VALUENGINE");
    public static final RatingProvider ZACKS = new RatingProvider(710, "ZACKS", "ZACKS");

    /**
     * Private so that the class is never instantiated.
     */
    private RatingProviders() {
    }
}
