/*
 * Order kinds; DEFAULT is the only constant.
 */
package jfix;

public enum OrderKind {
    DEFAULT
}
