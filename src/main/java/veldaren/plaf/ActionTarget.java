/*
 * One method with no arguments or result; each implementer decides what performing means.
 */
package veldaren.plaf;

/**
 * Receives the action that a button or menu item forwards to it.
 */
interface ActionTarget {
    void performAction();
}
