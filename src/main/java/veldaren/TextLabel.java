/*
 * A read-only, unfocusable, borderless and transparent text area that uses the look-and-feel's
 * label font and color, so its wrapped text reads like a JLabel.
 */
package veldaren;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label whose text wraps at word boundaries over as many lines as its width needs.
 */
public class TextLabel extends JTextArea {

    public TextLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
    }
}
