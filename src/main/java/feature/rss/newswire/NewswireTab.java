/*
 * Builds a two-pane view: a single-selection table of headlines above a read-only, word-wrapped
 * text area. At construction it asks the session's content loader for headlines and adds them to
 * the model on the Swing event thread. Selecting a row creates a content holder for that headline,
 * registers this tab as its listener and starts loading. onContent then puts the article text into
 * the area. The tab keeps only one holder at a time, and each new selection destroys the previous
 * one.
 */
package feature.rss.newswire;

import feature.mt.ContentTag;
import feature.rss.NewsSink;
import feature.rss.details.ContentListener;
import feature.rss.details.LoadOptions;
import feature.rss.details.NewsreadContentHolder;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import jclient.ClientSession;
import trader.tab.TabbedFrame;
import veldaren.SettingsSplitPane;
import veldaren.plaf.blade.BladeTab;

/**
 * The news tab of a blade, and the view of a news window: the headlines the server sends, and the
 * article of the selected one.
 */
public class NewswireTab extends BladeTab implements ContentListener {

    private final TabbedFrame m_rootView;
    private final NewsWireModel m_model = new NewsWireModel();
    private final JTable m_table = new JTable(m_model);
    private final JTextArea m_article = new JTextArea();
    /**
     * The holder of the article on show; null until the first row is selected.
     */
    private NewsreadContentHolder m_holder;

    public NewswireTab(TabbedFrame rootView) {
        super("News");
        m_rootView = rootView;
        setName(getTitle());
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.getSelectionModel().addListSelectionListener(e -> {
            // Skips the intermediate events of a drag, and the event fired when the selection is
            // cleared, when the selected row is -1.
            if (!e.getValueIsAdjusting() && m_table.getSelectedRow() >= 0) {
                showArticle((NewsSink) m_model.getRowObject(m_table.getSelectedRow()));
            }
        });
        m_article.setEditable(false);
        m_article.setLineWrap(true);
        m_article.setWrapStyleWord(true);
        SettingsSplitPane split = new SettingsSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_table), new JScrollPane(m_article));
        split.setDividerLocation(0.5); // kept until the pane has a size, so a small window splits evenly too
        setView(split);
        // Rows are added through invokeLater, so the model changes on the Swing event thread
        // whichever thread delivers the headlines.
        ClientSession.getInstance().news().contentLoader().loadHeadlines(headlines -> SwingUtilities.invokeLater(() -> headlines.forEach(m_model::addRow)));
    }

    public JTable getTable() {
        return m_table;
    }

    public String getArticle() {
        return m_article.getText();
    }

    public TabbedFrame getRootView() {
        return m_rootView;
    }

    /** Loads the headline's article through its content holder; the one shown before is closed. */
    private void showArticle(NewsSink headline) {
        // The previous holder is destroyed before the field is overwritten; otherwise it would be
        // dropped without its destroy ever being called.
        if (m_holder != null) {
            m_holder.destroy();
        }
        // Clearing first leaves the area empty until onContent delivers the new text.
        m_article.setText("");
        m_holder = NewsreadContentHolder.create(headline, headline.getLink());
        m_holder.addListener(this);
        m_holder.load(null);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onContent(ContentTag tag, LoadOptions options) {
        m_article.setText(tag.getText());
        // Moves the caret back to the start, so the view shows the beginning of the article.
        m_article.setCaretPosition(0);
    }
}
