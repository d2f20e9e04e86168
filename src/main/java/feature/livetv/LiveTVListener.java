/*
 * It has a single method, so a lambda can serve as a listener; LiveTVModel passes it
 * ControlChangeEvent values.
 */
package feature.livetv;

/**
 * Told of each change of a LiveTV model.
 */
public interface LiveTVListener<E> {

    void onChange(E event);
}
