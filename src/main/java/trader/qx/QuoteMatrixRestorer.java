/*
 * Restores a quote matrix into a window configuration. initialize takes the given content, or a
 * new one built from the stored name and layout. It appends every symbol of the entries that the
 * content doesn't hold yet, keeping first-seen order, then adds the content to the window and runs
 * postProcess.
 */
package trader.qx;

import belvalio.WindowConfiguration;

import trader.common.factory.ContentRestorer;
import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;

/**
 * Puts a quote matrix into a window configuration as the window is restored: the given content, else a new one
 * of the matrix's name and layout, whose rows take the symbols of the entries.
 */
public class QuoteMatrixRestorer implements ContentRestorer
{
    public static final QuoteMatrixType DEFAULT_TYPE = QuoteMatrixType.STANDARD;

    private final WindowConfiguration m_window;
    private final String m_name;
    private final String m_layout;
    private final QuoteMatrixType m_type;
    private final QuoteMatrixContent m_content;
    private final QuoteMatrixRow[] m_entries;

    public QuoteMatrixRestorer(WindowConfiguration window, String name, String layout, QuoteMatrixType type,
                               QuoteMatrixContent content, QuoteMatrixRow[] entries)
    {
        m_window = window;
        m_name = name;
        m_layout = layout;
        m_type = type;
        m_content = content;
        m_entries = entries;
    }

    public QuoteMatrixType getType()
    {
        return m_type;
    }

    @Override
    public void initialize(PostProcessContext context, PostProcessParams params)
    {
        // A given content wins, so its own name and layout are kept instead of m_name and
        // m_layout.
        QuoteMatrixContent content = m_content != null ? m_content : new QuoteMatrixContent(m_name, m_layout);
        if (m_entries != null) {
            for (QuoteMatrixRow row : m_entries) {
                for (String symbol : row.getSymbols()) {
                    // Duplicates are skipped: entries [A, B] and [B, C] on an empty content give
                    // [A, B, C].
                    if (!content.getSymbols().contains(symbol)) {
                        content.getSymbols().add(symbol);
                    }
                }
            }
        }
        m_window.addContent(content);
        postProcess(context, params);
    }
}
