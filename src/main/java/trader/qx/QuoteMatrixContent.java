package trader.qx;

import belvalio.AbstractContent;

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

    @Override
    public boolean isEmpty()
    {
        return m_name == null && !hasSettings();
    }
}
