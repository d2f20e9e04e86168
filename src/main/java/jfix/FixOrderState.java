/*
 * Two order states, INACTIVE and REJECTED, with no data attached.
 */
package jfix;

public enum FixOrderState {
    INACTIVE, REJECTED
}
