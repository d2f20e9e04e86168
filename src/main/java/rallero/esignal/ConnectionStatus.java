/*
 * Four states; DataOrder.checkTimeout never times orders out under OPEN_READY.
 */
package rallero.esignal;

/**
 * The state of a connection to the eSignal feed.
 */
public enum ConnectionStatus {
    CLOSED, OPENING, OPEN, OPEN_READY
}
