/*
 * Builds a new dialog on each call and shows it at once, owned by the window around the parent and
 * disposed when closed. articleText picks what it shows.
 */
package feature.rss.details;

import feature.rss.RssItem;
import feature.rss.newswire.NewswireItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** Opens a news article in a window of its own: its headline, link and text. */
public class NewsDetailsViewer {

    public JDialog show(RssItem item, String link, Component parent) {
        Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, item.getTitle());
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JEditorPane text = new JEditorPane();
        String content = articleText(item);
        // Text whose first non-blank character is "<" renders as HTML, anything else as plain
        // text: "<p>Hi</p>" shows as a paragraph.
        text.setContentType(content.trim().startsWith("<") ? "text/html" : "text/plain");
        text.setText(content);
        text.setEditable(false);
        // Caret at the start so the scroll pane opens at the top of the article.
        text.setCaretPosition(0);
        dialog.getContentPane().add(new JLabel(link == null ? "" : link), BorderLayout.NORTH);
        dialog.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        dialog.setSize(new Dimension(600, 450));
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return dialog;
    }

    /** An item that carries its article shows that; any other shows its description. */
    static String articleText(RssItem item) {
        // The test is on the item's source: a news wire source carries the article itself, so its
        // content wins over the description.
        if (item.getNewsSource() instanceof NewswireItem) {
            return ((NewswireItem) item.getNewsSource()).getContent();
        }
        return item.getDescription() == null ? "" : item.getDescription();
    }
}
