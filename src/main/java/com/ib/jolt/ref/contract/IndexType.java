/*
 * Classifies an index by kind; the constants carry no extra data.
 */
package com.ib.jolt.ref.contract;

public enum IndexType {
    Unknown, Volatility, Forex, QuantoForex
}
