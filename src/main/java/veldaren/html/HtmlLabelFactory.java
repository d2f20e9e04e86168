/*
 * A singleton that turns each TextLink into an anchor, with its command as the href and its
 * localized name as the text, and formats the anchors into the pattern.
 */
package veldaren.html;

import javax.swing.JLabel;

import ji18n.Language;
import twslaunch.jutils.TextLink;

/** Builds html labels from a text pattern whose arguments are the names of links. */
public final class HtmlLabelFactory {
    private static final HtmlLabelFactory INSTANCE = new HtmlLabelFactory();

    private HtmlLabelFactory() {
    }

    public static HtmlLabelFactory getInstance() {
        return INSTANCE;
    }

    public JLabel createLabel(String patternKey, TextLink... links) {
        Object[] names = new Object[links.length];
        for (int i = 0; i < links.length; i++) {
            names[i] = "<a href=\"" + links[i].getCommand() + "\">" + Language.get(links[i].getNameKey()) + "</a>";
        }
        // The <html> wrapper makes JLabel render the anchors as HTML.
        return new JLabel("<html>" + Language.format(patternKey, names) + "</html>");
    }
}
