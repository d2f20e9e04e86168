/*
 * Callback interface: implementations receive the new access level as one of four actions.
 */
package jclient.record;

/** Told when the market-data access level of a record changes. */
public interface IAccessLevelListener {
    /** The level the data now comes at. */
    enum Action {
        REALTIME, DELAYED, FROZEN, NO_DATA
    }

    void accessLevelChanged(Action action);
}
