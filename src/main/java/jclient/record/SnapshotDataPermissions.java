/*
 * Four permission levels with no behavior of their own.
 */
package jclient.record;

/** What the user's permissions allow a snapshot of a quote to carry. */
public enum SnapshotDataPermissions {
    IRRELEVANT, NO_TOP, REGULATORY_SNAPSHOT, REALTIME_TOP
}
