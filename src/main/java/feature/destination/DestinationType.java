/*
 * A plain enum without data, listing four routing targets including NONE.
 */
package feature.destination;

/**
 * Where an OMS order is routed: to a desk, a work group, a user, or nowhere yet.
 */
public enum DestinationType {
    NONE,
    DESK,
    WORKGROUP,
    USER
}
