/*
 * A single-method interface usable as a lambda; stateChanged carries no data.
 */
package rallero;

/**
 * Told when the state of a data connection changed; the listener reads the new state itself.
 */
public interface ConnectionStateListener {

    void stateChanged();
}
