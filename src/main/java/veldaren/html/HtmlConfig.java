/*
 * An immutable pair of page HTML and background color, plus a helper that wraps tooltip text in
 * html tags for Swing.
 */
package veldaren.html;

import java.awt.Color;

/**
 * What an HTML panel shows: its page, its background, and how tooltips from the page read.
 */
public class HtmlConfig {
    private final String m_html;
    private final Color m_backgroundColor;

    public HtmlConfig(String html, Color backgroundColor) {
        m_html = html;
        m_backgroundColor = backgroundColor;
    }

    public String getHtml() {
        return m_html;
    }

    public Color getBackgroundColor() {
        return m_backgroundColor;
    }

    /** The tooltip of a page element, as HTML so that it may span lines. */
    public String getTooltipText(String tooltip) {
        // Swing renders tooltip text that starts with <html> as HTML; the tooltip text is inserted
        // as given.
        return "<html>" + tooltip + "</html>";
    }
}
