/*
 * Responds to every slider change by refreshing the shared EffectController instance; neither the
 * event nor the stored slider UI is consulted.
 */
package veldaren.plaf;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import twslaunch.veldaren.effect.EffectController;

class SliderChangeListener implements ChangeListener {
    final JtsSliderUI ui;

    SliderChangeListener(JtsSliderUI jtsSliderUI) {
        this.ui = jtsSliderUI;
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        EffectController.getInstance().refresh();
    }
}
