package feature.livetv;

/**
 * Told of each change of a LiveTV model.
 */
public interface MarkerEntry<E> {

    void onChange(E event);
}
