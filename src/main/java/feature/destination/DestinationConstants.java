/*
 * Non-instantiable holder for a routing destination string constant.
 */
package feature.destination;

/**
 * Fixed destination names of OMS routing.
 */
public final class DestinationConstants {

    /** The destination of an order whose edit is sent away to another desk. */
    public static final String EDIT_AWAY_DESTINATION = "EDIT_AWAY";

    private DestinationConstants() {
    }
}
