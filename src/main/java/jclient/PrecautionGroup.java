/*
 * Enumerates three precaution groups: regular, plus blotter groups for tickets and for desk
 * routes.
 */
package jclient;

public enum PrecautionGroup { REGULAR,
                              BLOTTER_FOR_TICKETS,
                              BLOTTER_FOR_DESK_ROUTES
}
