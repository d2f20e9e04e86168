/*
 * The three ways a dialog can finish: confirmed, cancelled or failed.
 */
package jclient;

/** How a dialog ended. */
public enum DialogEvent {
    OK, CANCEL, ERROR
}
