package hmdscore.update;

import jclient.MarketData;

/** Routes the 5-second bars of a contract into the bar models of the charts that show it. */
public interface IBarRouter5Sec {

    /** The model for the contract, bar size and kind of data, or null when there is none. */
    IBarModel model(MarketData data, String barSize, String whatToShow);
}
