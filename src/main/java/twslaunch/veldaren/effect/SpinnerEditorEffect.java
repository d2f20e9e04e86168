/*
 * Ignores which component changed and whether focus was gained or lost. Every call only repaints
 * the spinner given at construction, so the spinner's painting can follow its editor's focus.
 */
package twslaunch.veldaren.effect;

import javax.swing.JComponent;
import javax.swing.JSpinner;

/**
 * The spinner repaints its border and arrows when its editor gains or loses the focus.
 */
public class SpinnerEditorEffect implements FocusEffect {
    private final JSpinner m_spinner;

    public SpinnerEditorEffect(JSpinner spinner) {
        m_spinner = spinner;
    }

    @Override
    public void focusChanged(JComponent component, boolean focused) {
        m_spinner.repaint();
    }
}
