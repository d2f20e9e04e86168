/*
 * One method that paints a given component with a given graphics context.
 */
package veldaren;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints a component in place of its UI.
 */
public interface PaintDelegate {
    void paint(Graphics g, JComponent c);
}
