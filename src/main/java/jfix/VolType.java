/*
 * Names the two ways a volatility figure can be quoted.
 */
package jfix;

/**
 * How volatility is quoted.
 */
public enum VolType {
    ANNUALIZED, DAILY
}
