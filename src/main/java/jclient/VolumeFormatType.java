/*
 * Lists the three volume formats the program can choose between: shares, lots and notional.
 */
package jclient;

public enum VolumeFormatType {
    SHARES, LOTS, NOTIONAL
}
