/*
 * An enum of mark sources; UNSPECIFIED comes first, at ordinal zero.
 */
package com.ib.jolt.ref.price;

/** Which price a mark was taken from. */
public enum MarkPriceType {
    UNSPECIFIED, LAST, BID, ASK, MID, CLOSE, MODEL
}
