/*
 * Collects the cells of one quote matrix row in the order they are added: symbol cells that span
 * one or more columns, optionally indented, and separators, which are cells with a null symbol and
 * no offset. The row is read back whole through getCells or as its symbols alone.
 */
package trader.qx;

import java.util.ArrayList;
import java.util.List;

/** A row of a quote matrix to restore: its cells, each a symbol over a number of columns, and separators. */
public class QuoteMatrixRow
{
    /**
     * Handed out as it is by getCells, so changes made through that list change the row.
     */
    private final List<Cell> m_cells = new ArrayList<>();

    public void addColumn(String symbol, int span)
    {
        // An offset of 0 means the cell is not indented.
        addColumn(symbol, span, 0);
    }

    /** A cell of the symbol over span columns, indented by offset columns. */
    public void addColumn(String symbol, int span, int offset)
    {
        m_cells.add(new Cell(symbol, span, offset));
    }

    public void addSeparator(int span)
    {
        m_cells.add(new Cell(null, span, 0));
    }

    public List<Cell> getCells()
    {
        return m_cells;
    }

    /** The symbols of the row's cells, separators left out. */
    public List<String> getSymbols()
    {
        List<String> symbols = new ArrayList<>();
        for (Cell cell : m_cells) {
            if (cell.getSymbol() != null) {
                symbols.add(cell.getSymbol());
            }
        }
        return symbols;
    }

    public static class Cell
    {
        private final String m_symbol;
        private final int m_span;
        private final int m_offset;

        Cell(String symbol, int span, int offset)
        {
            m_symbol = symbol;
            m_span = span;
            m_offset = offset;
        }

        public String getSymbol()
        {
            return m_symbol;
        }

        public int getSpan()
        {
            return m_span;
        }

        public int getOffset()
        {
            return m_offset;
        }
    }
}
