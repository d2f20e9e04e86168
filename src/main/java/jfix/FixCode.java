/*
 * Maps a chain row's option letter to CALL or PUT; case is ignored, so 'p' gives PUT and any other
 * letter gives NONE.
 */
package jfix;

/**
 * Which option of a chain row is meant: the call or the put.
 */
public enum FixCode {
    NONE, CALL, PUT;

    public static FixCode fromChar(char code) {
        switch (Character.toUpperCase(code)) {
        case 'C': return CALL;
        case 'P': return PUT;
        default: return NONE;
        }
    }
}
