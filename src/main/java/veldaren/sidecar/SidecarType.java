/*
 * The kinds of sidecar window a window may carry, one of each at most.
 */
package veldaren.sidecar;

/**
 * Kinds of sidecar window that a window may carry, one of each at most.
 */
public enum SidecarType {
    TEST_ORDER_ENTRY,
    LAST_ORDER
}
