/*
 * Logs the payload of a text tick as UTF-8 together with the tick's type and the contract id, then
 * notifies the cell. The cell's data is not changed.
 */
package generictick;

import java.nio.charset.StandardCharsets;

import jccp.MarketDataType;

import jclient.RatingCell;

import jutils.AppUtils;

/**
 * Applies a generic tick that comes as text (accrued interest, analyst ratings, dividends, insider
 * interest): the text is logged for the contract and the record's viewers are told.
 */
public class TextTickProcessor {

    public void process(int reqId, double time, byte[] data, RatingCell cell, int conid, MarketDataType type) {
        // The String constructor replaces malformed UTF-8 sequences instead of throwing.
        AppUtils.log("Text tick " + type + " for " + conid + ": " + new String(data, StandardCharsets.UTF_8));
        cell.fireUpdate();
    }
}
