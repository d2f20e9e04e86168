/*
 * Turns the bytes of a price tick into a signed value on a rating cell. The double is read first
 * and the int second, so the payload needs at least twelve bytes. A short payload raises an
 * EOFException, which is logged as a warning, and the cell keeps its old value.
 */
package generictick;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jccp.MarketDataType;

import jclient.RatingCell;

import jutils.AppUtils;

/**
 * Applies a price generic tick (the out-of-the-money tick): a double value, an int direction and a
 * double limit; the record's tick value becomes the value in the tick's direction.
 */
public class PriceTickProcessor {

    public void process(int reqId, double price, byte[] data, RatingCell cell, int conid, MarketDataType type) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // DataInputStream reads big-endian, so the first eight bytes are the value and the
            // next four are the direction; any later bytes are never read.
            double value = in.readDouble();
            int direction = in.readInt();
            // A negative direction negates the value: 1.5 with direction -1 gives -1.5, while
            // direction 0 or above keeps 1.5.
            cell.getTickData().setValue(direction < 0 ? -value : value);
            // Viewers are told only after setValue succeeds, because both reads come before it.
            cell.fireUpdate();
        } catch (IOException e) {
            AppUtils.warn("Invalid price tick for " + conid + ": " + e);
        }
    }
}
