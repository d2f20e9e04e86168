/*
 * Reads a muni quote from a big-endian byte array into a rating cell and fires one update; short
 * data ends with a logged warning.
 */
package generictick;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jccp.MarketDataType;

import jclient.RatingCell;

import jutils.AppUtils;

/**
 * Injects a versioned muni quote tick into a record: a version int, then bid and ask, each an int
 * size, a float price and a float yield.
 */
public class GenericTickInjector {

    public void inject(int reqId, double time, byte[] data, RatingCell cell, String symbol, MarketDataType type) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // The version is read only to skip it; a full payload is 28 bytes.
            in.readInt();
            cell.setBidSize(in.readInt());
            cell.setBid(in.readFloat());
            // The bid's yield is read and dropped; so is the ask's below.
            in.readFloat();
            cell.setAskSize(in.readInt());
            cell.setAsk(in.readFloat());
            in.readFloat();
            // Reached only when every field was read. A short array throws EOFException first,
            // leaving the values read so far set but not announced.
            cell.fireUpdate();
        } catch (IOException e) {
            AppUtils.warn("Invalid muni tick for " + symbol + ": " + e);
        }
    }
}
