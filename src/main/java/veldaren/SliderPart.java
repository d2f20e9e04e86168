/*
 * Gives a painter each thumb's bounds and tip color, chosen by thumb index.
 */
package veldaren;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * A slider UI with two thumbs: index 0 is the slider's own thumb, any other index the thumb that
 * marks the current value; each has its bounds and the color of its tip.
 */
public interface SliderPart {
    Rectangle getThumbRect(int index);

    Color getTipColor(int index);
}
