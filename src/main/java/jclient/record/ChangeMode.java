/*
 * Selects the absolute or the percent form for FrozenSnapshot's change-formatting methods.
 */
package jclient.record;

public enum ChangeMode {
    ABSOLUTE, PERCENT
}
