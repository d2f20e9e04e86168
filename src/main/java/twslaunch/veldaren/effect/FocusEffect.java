/*
 * A callback that each component implements for its own focus changes, plus a static factory that
 * returns the single listener kept by FocusEffects.
 */
package twslaunch.veldaren.effect;

import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * What a component shows when it gains or loses the focus.
 */
public interface FocusEffect {
    void focusChanged(JComponent component, boolean focused);

    static FocusListener createFocusListener() {
        return FocusEffects.getFocusListener();
    }
}
