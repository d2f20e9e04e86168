/*
 * The callback gets one flag telling whether the table's action succeeded.
 */
package jclient;

/** Told when an action that was asked of a table has been done. */
public interface ExecutionCallback {
    void executed(boolean success);
}
