package trader.qx;

import belvalio.AbstractContent;

import jclient.BaseRow;

import trader.common.tag.TagConstants;
import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabPlacement;

/** The content of a quote matrix window: the matrix's name and the layout its pages use. */
public class QuoteMatrixContent extends AbstractContent
{
    private String m_name;
    private String m_layout;

    public QuoteMatrixContent()
    {
    }

    public QuoteMatrixContent(String name, String layout)
    {
        m_name = name;
        m_layout = layout;
    }

    public String getName()
    {
        return m_name;
    }

    public String getLayout()
    {
        return m_layout;
    }

    /** Puts the matrix into the window: one page whose rows take the symbols the user types. */
    @Override
    public void addComponents(int tabIndex, CustomerPortfolioAccount account)
    {
        QuoteMatrixPanel panel = new QuoteMatrixPanel();
        panel.setName(m_name == null ? TagConstants.QUOTE_MATRIX.getText() : m_name);
        QuoteMatrixLayout layout = new QuoteMatrixLayout();
        layout.setName(m_layout == null ? QuoteMatrixLayoutMgr.layoutName : m_layout);
        for (int kind = QuoteMatrixColumn.SYMBOL; kind <= QuoteMatrixColumn.LAST; kind++) {
            layout.getColumns().add(new QuoteMatrixColumn(kind));
        }
        TablePage page = panel.addPage(panel.getName(), layout);
        page.layoutModel().addRow(new BaseRow());
        account.addComponent(panel, TabPlacement.DEFAULT);
    }

    @Override
    public boolean isEmpty()
    {
        return m_name == null && !hasSettings();
    }
}
