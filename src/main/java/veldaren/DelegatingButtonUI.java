/*
 * A Metal button UI whose update hands all painting to the delegate, bypassing the inherited
 * background fill.
 */
package veldaren;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalButtonUI;

class DelegatingButtonUI extends MetalButtonUI {
    final PaintDelegate delegate;

    DelegatingButtonUI(PaintDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void update(Graphics g, final JComponent c) {
        delegate.paint(g, c);
    }
}
