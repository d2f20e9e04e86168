/*
 * A translucent panel holding one read-only text area; setText and setFontType update it and lay
 * it out again, and hasText reports whether any caption is showing.
 */
package feature.livetv;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import feature.font.FontType;

/**
 * The closed captions of a LiveTV player: white text on a dark box over the video.
 */
public class ClosedCaptionsView extends JPanel {

    private final JTextArea m_text = new JTextArea();

    public ClosedCaptionsView() {
        super(new BorderLayout());
        // An alpha of 200 out of 255 lets the video behind show faintly through the dark box.
        setBackground(new Color(0, 0, 0, 200));
        m_text.setEditable(false);
        // A non-opaque text area lets the panel's translucent background show behind the text.
        m_text.setOpaque(false);
        m_text.setForeground(Color.WHITE);
        m_text.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        m_text.setFont(FontType.LIVE_TV.font());
        add(m_text, BorderLayout.CENTER);
    }

    public void setFontType(FontType fontType) {
        m_text.setFont(fontType.font());
        revalidate();
    }

    public void setText(String text) {
        // Null clears the captions, so hasText becomes false.
        m_text.setText(text == null ? "" : text);
        revalidate();
        repaint();
    }

    public String getText() {
        return m_text.getText();
    }

    public boolean hasText() {
        return !m_text.getText().isEmpty();
    }
}
