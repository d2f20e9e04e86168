/*
 * Exposes the lower and upper price bounds of a truncated distribution.
 */
package com.ib.jolt.ref.price;

/** A price distribution cut off outside [left, right]. */
public interface TruncationPriceIf {
    double getLeftTruncationPrice();

    double getRightTruncationPrice();
}
