/*
 * getValue(i) and getPoints(i) index the same entries as getValues, and size() is their count, so
 * indexes run from 0 to size() - 1.
 */
package feature.volatilitylab.base;

import java.util.List;

/**
 * The values a volatility lab chart lays out along an axis, such as the strikes of an underlying,
 * with the points of each.
 * @param <K> the key of the series
 * @param <V> the values, in axis order
 * @param <P> the points
 */
public interface SeriesSource<K, V extends Number, P> {

    K getKey();

    List<V> getValues();

    int size();

    V getValue(int index);

    List<P> getPoints(int index);
}
