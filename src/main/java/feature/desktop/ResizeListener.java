/*
 * One callback whose byUser argument separates user changes from other changes.
 */
package feature.desktop;

/**
 * Told when the size of a desktop or of a frame on it changed.
 */
public interface ResizeListener {

    void sizeChanged(boolean byUser);
}
