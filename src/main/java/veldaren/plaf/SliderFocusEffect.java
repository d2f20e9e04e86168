/*
 * Focus effect that repaints the whole slider on every focus gain or loss; it keeps a reference to
 * the slider UI in its ui field.
 */
package veldaren.plaf;

import javax.swing.JComponent;

import twslaunch.veldaren.effect.FocusEffect;

/**
 * A slider repaints its thumb and track when it gains or loses the focus.
 */
final class SliderFocusEffect implements FocusEffect {
    final JtsSliderUI ui;

    SliderFocusEffect(JtsSliderUI ui, ListenerAccessMarker marker) {
        this.ui = ui;
    }

    @Override
    public void focusChanged(JComponent component, boolean focused) {
        component.repaint();
    }
}
