/*
 * Builds a StyleSheet from rule text and adds it to the style sheet of an editor pane's HTML
 * document.
 */
package veldaren.html;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Style sheets of the HTML panes.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    public static StyleSheet toStyleSheet(String rules) {
        StyleSheet styleSheet = new StyleSheet();
        // addRule parses the whole string, so several rules can be passed at once.
        styleSheet.addRule(rules);
        return styleSheet;
    }

    /** Adds the style sheet to the pane's HTML document, if it shows HTML. */
    public static void applyStyleSheet(JEditorPane pane, StyleSheet styleSheet) {
        Document document = pane.getDocument();
        // Panes whose document is not an HTMLDocument are left unchanged.
        if (document instanceof HTMLDocument) {
            ((HTMLDocument) document).getStyleSheet().addStyleSheet(styleSheet);
        }
    }
}
