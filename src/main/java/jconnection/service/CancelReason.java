/*
 * A plain enum of three constants with no fields or methods.
 */
package jconnection.service;

/** Why a query to a data service is cancelled. */
public enum CancelReason {
    CLIENT_REQUEST, TIMEOUT, DISCONNECTED
}
