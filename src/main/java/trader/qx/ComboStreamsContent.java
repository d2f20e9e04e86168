/*
 * Holds the symbols of a monitor tab's rows among a blade's tab contents.
 */
package trader.qx;

import java.util.ArrayList;
import java.util.List;

import belvalio.AbstractContent;

/**
 * The rows of a blade's monitor tab (MonitorTab) as the blade keeps them among its tab contents:
 * the symbols typed into them. The tab shows them; the content adds no page of its own.
 */
public class ComboStreamsContent extends AbstractContent
{
    private ArrayList<String> m_symbols = new ArrayList<>();

    public List<String> getSymbols()
    {
        return m_symbols;
    }

    public void setSymbols(List<String> symbols)
    {
        // Stores a copy of the list; getSymbols hands out that live copy.
        m_symbols = new ArrayList<>(symbols);
    }
}
