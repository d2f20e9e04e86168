/*
 * Two constants that tell whether a close request covers one position or several.
 */
package jclient;

/** What a close-position request closes, as its log names it. */
public enum ClosePosition {
    CLOSE_SINGLE_POSITION, CLOSE_MULTI_POSITIONS
}
