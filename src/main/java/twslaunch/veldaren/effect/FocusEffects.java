/*
 * Effects are stored as client properties on components, under one key for a component's own
 * effect and another for an editor-wide effect. The one shared listener walks from the component
 * whose focus changed up through its parents, runs the first matching effect it finds, and then
 * repaints that component. setEditorEffect attaches the listener only to the editor's children
 * present at that moment, so children added later are not covered.
 */
package twslaunch.veldaren.effect;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * The shared focus listener of the text and value delegates: a component repaints on a focus
 * change, and its focus effect, or its editor's, is told.
 */
public final class FocusEffects {
    static final String EFFECT_KEY = "FocusEffects.effect";
    static final String EDITOR_EFFECT_KEY = "FocusEffects.editorEffect";

    private static final FocusListener LISTENER = new FocusListener() {
        @Override
        public void focusGained(FocusEvent e) {
            changed(e.getComponent(), true);
        }

        @Override
        public void focusLost(FocusEvent e) {
            changed(e.getComponent(), false);
        }
    };

    private FocusEffects() {
    }

    public static FocusListener getFocusListener() {
        return LISTENER;
    }

    public static void setEffect(JComponent component, FocusEffect effect) {
        component.putClientProperty(EFFECT_KEY, effect);
    }

    /**
     * The effect runs when any component inside the editor changes focus.
     */
    public static void setEditorEffect(JComponent editor, FocusEffect effect) {
        editor.putClientProperty(EDITOR_EFFECT_KEY, effect);
        if (effect != null) {
            for (Component child : editor.getComponents()) {
                // Removing first keeps a child from holding the listener twice when an effect is
                // set again, which would run the effect twice per focus change.
                child.removeFocusListener(LISTENER);
                child.addFocusListener(LISTENER);
            }
        }
    }

    static void changed(Component component, boolean focused) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof JComponent) {
                JComponent jc = (JComponent) c;
                // The component that changed focus answers only to its own key, and each ancestor
                // answers only to the editor key. For example, a text field with no effect of its
                // own inside an editor with an editor effect runs the editor's effect, with the
                // editor passed as the component.
                Object effect = jc.getClientProperty(c == component ? EFFECT_KEY : EDITOR_EFFECT_KEY);
                if (effect instanceof FocusEffect) {
                    ((FocusEffect) effect).focusChanged(jc, focused);
                    // Only the nearest effect runs, so editors further up the hierarchy are not
                    // told.
                    break;
                }
            }
        }
        // The repaint happens even when the walk found no effect.
        component.repaint();
    }
}
