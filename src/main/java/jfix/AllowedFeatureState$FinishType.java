/*
 * A plain enum of three constants with no fields or methods.
 */
package jfix;

/**
 * The step a user must finish to use a feature the server allows only in part: get access or
 * subscribe.
 */
public enum AllowedFeatureState$FinishType {
    NONE, ACCESS, SUBSCRIBE
}
