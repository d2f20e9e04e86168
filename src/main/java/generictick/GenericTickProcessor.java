/*
 * Reads a 16-byte big-endian muni quote into a rating cell and fires one update.
 */
package generictick;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jccp.MarketDataType;

import jclient.RatingCell;

import jutils.AppUtils;

/**
 * Applies a muni quote tick to a record: two quotes, bid then ask, each an int size and a float
 * price.
 */
public class GenericTickProcessor {

    public void process(int reqId, double time, byte[] data, RatingCell cell, int conid, MarketDataType type) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            cell.setBidSize(in.readInt());
            cell.setBid(in.readFloat());
            cell.setAskSize(in.readInt());
            cell.setAsk(in.readFloat());
            // Reached only when all four values were read. A shorter array throws EOFException,
            // which leaves the earlier values set but not announced and logs a warning with the
            // conid.
            cell.fireUpdate();
        } catch (IOException e) {
            AppUtils.warn("Invalid muni tick for " + conid + ": " + e);
        }
    }
}
