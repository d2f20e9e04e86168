/*
 * Builds CSS rule strings and adds them to the style sheet of an editor pane's HTML document.
 */
package jutils;

import java.awt.Color;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;

/** Style sheet rules of the HTML panes. */
public final class HtmlStyles {
    public static final String DEFAULT_STYLE = "body { font-family: Dialog; margin: 4px; } table { border-collapse: collapse; }";

    private HtmlStyles() {
    }

    public static String linkColorRule(Color color) {
        // Masking drops the alpha byte, so new Color(255, 0, 0) gives "a { color: #ff0000; }".
        return String.format("a { color: #%06x; }", color.getRGB() & 0xFFFFFF);
    }

    /** Adds the rule to the style sheet of the pane's HTML document, if it shows HTML. */
    public static void addRule(JEditorPane pane, String rule) {
        Document doc = pane.getDocument();
        // A pane that shows plain text is left alone; the rule goes only to the document the pane
        // holds at the time of the call.
        if (doc instanceof HTMLDocument) {
            ((HTMLDocument) doc).getStyleSheet().addRule(rule);
        }
    }
}
