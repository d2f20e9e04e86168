/*
 * Enumerates the top-of-book sources an index can have, none included.
 */
package generictick;

/**
 * Which top-of-book an index has: calculated by the server, native from its exchange, or both.
 */
public enum IndexCapability {
    NONE, CALCULATED, NATIVE, CALCULATED_AND_NATIVE
}
