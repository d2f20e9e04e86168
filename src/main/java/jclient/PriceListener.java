/*
 * Receives a subscribed price, or onReady(false) once RatingCell.subscribe's wait times out.
 */
package jclient;

import jclient.record.FrozenSnapshot;

/** Waits for a price: told when the data is ready and when a price comes with its snapshot. */
public interface PriceListener {
    void onReady(boolean ready);

    void onPrice(double price, FrozenSnapshot snapshot);
}
