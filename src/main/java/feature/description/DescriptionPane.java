/*
 * Shows the HTML held by a DescriptionModel.Data holder: refresh copies the holder's current text
 * into the pane, and release detaches the link listener and clears the text. The holder is fixed
 * at construction, and the link constructor makes a fresh one of its own.
 */
package feature.description;

import java.awt.Insets;

import javax.swing.JTextPane;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A read-only HTML pane showing one part of a contract description, or links the user follows.
 */
public class DescriptionPane extends JTextPane {

    private final DescriptionModel.Data m_data;
    private HyperlinkListener m_linkHandler;

    public DescriptionPane(DescriptionModel.Data data, Insets margin) {
        m_data = data;
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        setMargin(margin);
    }

    public DescriptionPane(HyperlinkListener linkHandler) {
        // The holder made here belongs to no model, so its text changes only through
        // getData().setHtml.
        this(new DescriptionModel.Data(), new Insets(0, 0, 0, 0));
        m_linkHandler = linkHandler;
        addHyperlinkListener(linkHandler);
    }

    public DescriptionModel.Data getData() {
        return m_data;
    }

    /** Shows the HTML that the pane's part of the description holds now. */
    public void refresh() {
        // The pane doesn't follow the holder on its own; it shows new text only when refresh is
        // called.
        setText("<html><body>" + m_data.getHtml() + "</body></html>");
    }

    public void release() {
        // The listener is removed only once, so a second release just clears the text again.
        if (m_linkHandler != null) {
            removeHyperlinkListener(m_linkHandler);
            m_linkHandler = null;
        }
        setText("");
    }
}
