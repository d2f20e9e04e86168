/*
 * Exposes a position and a size as four int getters.
 */
package jutils;

/** Something that has window bounds to copy. */
public interface WindowBoundsSource {
    int getX();

    int getY();

    int getWidth();

    int getHeight();
}
