package generictick;

/**
 * The generic ticks a quote request may ask for, analyst rating providers among them.
 */
public final class RatingProviders {

    public static final TickType2 FUNDAMENTALS = new TickType2(258, "FUNDAMENTALS");
    public static final TickType2 C_SCREEN = new TickType2(310, "CSCREEN");
    public static final TickType2 EMA = new TickType2(311, "EMA");
    public static final TickType2 AUCTION = new TickType2(225, "AUCTION");
    public static final TickType2 AUCTION_TICK = new TickType2(226, "AUCTION_TICK");
    public static final TickType2 TICK_PROCESSOR = new TickType2(233, "RT_VOLUME");
    public static final TickType2 ETF_NAV_LAST = new TickType2(577, "ETF_NAV_LAST");
    public static final TickType2 ETF_NAV_CLOSE = new TickType2(578, "ETF_NAV_CLOSE");
    public static final TickType2 ETF_NAV_BID_ASK = new TickType2(576, "ETF_NAV_BID_ASK");
    public static final TickType2 ETF_NAV_INTRADAY = new TickType2(579, "ETF_NAV_INTRADAY");
    public static final TickType2 ALTAVISTA = new TickType2(620, "ALTAVISTA");
    public static final TickType2 ALTAVISTA_ETF = new TickType2(621, "ALTAVISTA_ETF");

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

    private RatingProviders() {
    }
}
