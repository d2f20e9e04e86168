package belvalio.chart;

import jclient.MarketData;

/** A view's answer about one contract. */
public interface ViewUtils<T> {

    T apply(MarketData data);
}
