/*
 * One method mapping a contract to an answer of type T.
 */
package belvalio.chart;

import jclient.MarketData;

/** A view's answer about one contract. */
public interface MarketDataFunction<T> {

    T apply(MarketData data);
}
