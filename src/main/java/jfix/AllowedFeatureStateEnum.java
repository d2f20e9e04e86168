/*
 * A plain enum of five constants with no fields or methods.
 */
package jfix;

/**
 * How far the server allows a feature: not at all, to see (limited), or to use.
 */
public enum AllowedFeatureStateEnum {
    NONE, CAN_SEE, CAN_USE, PENDING_CONFIRMATION, PENDING_COMPLETION
}
