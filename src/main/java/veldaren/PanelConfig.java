/*
 * Supplies one colour setting that panels read for their open labels.
 */
package veldaren;

import java.awt.Color;

/**
 * The look of a panel: the foreground of its labels.
 */
public interface PanelConfig {
    Color openLabelFg();
}
