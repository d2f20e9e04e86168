/*
 * A label in a bar whose background, text, weight and expanded flag the owner sets. Bold marks a
 * bar whose details are shown, and updateFont keeps that weight when a new font arrives.
 */
package feature.pb.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The bar naming whose performance a panel shows, marked while its details are shown. */
abstract class NameBar extends JPanel {
    private final JLabel m_label = new JLabel();
    private boolean m_detailsShown;
    private boolean m_expanded;

    NameBar(String text) {
        super(new BorderLayout());
        m_label.setText(text);
        add(m_label, BorderLayout.CENTER);
    }

    void setBarBackground(Color color) {
        setBackground(color);
        // Opaque only when given a colour, so a null colour lets the parent's background show.
        setOpaque(color != null);
    }

    void setText(String text) {
        m_label.setText(text);
    }

    String getText() {
        return m_label.getText();
    }

    void setDetailsShown(boolean shown) {
        m_detailsShown = shown;
        // Derived from the label's current font, so only the weight changes.
        m_label.setFont(m_label.getFont().deriveFont(shown ? Font.BOLD : Font.PLAIN));
    }

    boolean isDetailsShown() {
        return m_detailsShown;
    }

    void setExpanded(boolean expanded) {
        m_expanded = expanded;
    }

    boolean isExpanded() {
        return m_expanded;
    }

    void updateFont(Font font) {
        m_label.setFont(m_detailsShown ? font.deriveFont(Font.BOLD) : font);
    }
}
