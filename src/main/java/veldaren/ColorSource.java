/*
 * A single-method interface, so a lambda can supply the colour, as BladeEditableComboUI does.
 */
package veldaren;

import java.awt.Color;

/**
 * Gives the color to paint with at paint time, so theme changes show at once.
 */
public interface ColorSource {
    Color getColor();
}
