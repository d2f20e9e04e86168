/*
 * A JButton that takes one shared FlatButtonUI instance and keeps flat and raised flags for it to
 * read; a new button starts flat and not raised.
 */
package veldaren;

import javax.swing.Action;
import javax.swing.JButton;

import veldaren.plaf.FlatButton$FlatButtonUI;

/**
 * Button without a border until the mouse is over it; a raised one keeps its gradient.
 */
public class FlatButton extends JButton {
    private boolean m_flat = true;
    private boolean m_raised;

    public FlatButton() {
    }

    public FlatButton(String text) {
        super(text);
    }

    public FlatButton(Action action) {
        super(action);
    }

    /**
     * JButton's constructors and look-and-feel changes call updateUI, so this replaces the
     * look-and-feel's own button UI each time.
     */
    @Override
    public void updateUI() {
        setUI(FlatButton$FlatButtonUI.INSTANCE);
    }

    public boolean isFlat() {
        return m_flat;
    }

    public void setFlat(boolean flat) {
        m_flat = flat;
        repaint();
    }

    public boolean isRaised() {
        return m_raised;
    }

    public void setRaised(boolean raised) {
        m_raised = raised;
        repaint();
    }
}
