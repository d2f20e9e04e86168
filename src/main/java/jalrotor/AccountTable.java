/*
 * Subclasses supply the row model and layout. This base removes the skipped columns at
 * construction and again after every setColumns, because new columns bring them back. Widths
 * travel as one comma separated string under the key plus _Widths: scrapeSettings writes them and
 * applySettings reads them back, so the owner restores them after building the table and saves
 * them before destroying it.
 */
package jalrotor;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import feature.font.FontType;

import belvalio.IContentProvider;
import belvalio.PropertyConfiguration;

import jclient.ClientSession;
import jclient.PortfolioRow;

import jsecdef.SecDefResult;

import jtable.basic.BasicTable;
import jtable.basic.CellRendererContext;
import jtable.basic.ColumnSet;

/**
 * A table of the account window over a model of portfolio rows and a layout of its columns. It
 * keeps its column widths in its window's content under its key, and leaves out the columns to
 * skip.
 */
public abstract class AccountTable<M extends CellRendererContext<PortfolioRow>, L> extends BasicTable<PortfolioRow> {
    private static final String WIDTHS_SUFFIX = "_Widths";

    private final IContentProvider m_contentProvider;
    private final String m_key;
    private final int[] m_columnsToSkip;
    private boolean m_rowStriping = true;

    protected AccountTable(M model, TableColumnModel columnModel, IContentProvider contentProvider, String key,
            int[] columnsToSkip) {
        super(model, columnModel);
        m_contentProvider = contentProvider;
        m_key = key;
        // A null skip list becomes empty, so skipColumns needs no null check.
        m_columnsToSkip = columnsToSkip == null ? new int[0] : columnsToSkip;
        setName(key);
        // Runs after super has installed the column model that it edits.
        skipColumns();
    }

    public abstract M portfolioTableModel();

    public abstract L tableLayout();

    public static ClientSession control() {
        return ClientSession.instance();
    }

    protected FontType getFontType() {
        return FontType.ACCOUNT_FRAME;
    }

    public String key() {
        return m_key;
    }

    public String themeKey() {
        return getThemeKey();
    }

    public boolean isRowStriping() {
        return m_rowStriping;
    }

    public void setRowStriping(boolean rowStriping) {
        m_rowStriping = rowStriping;
        repaint();
    }

    public void setVisibleRows(int rows) {
        setLegacyRowCount(rows);
        // revalidate has the container lay out again, so the new row count can change the table's
        // size.
        revalidate();
    }

    public void setColumns(ColumnSet columns) {
        super.setColumns(columns);
        skipColumns();
    }

    private void skipColumns() {
        TableColumnModel columnModel = getColumnModel();
        // Walks backwards so that removing a column does not shift the ones still to visit; a
        // column goes if any skip entry equals its model index, and duplicate entries do no harm.
        for (int i = columnModel.getColumnCount() - 1; i >= 0; i--) {
            TableColumn column = columnModel.getColumn(i);
            for (int skip : m_columnsToSkip) {
                if (column.getModelIndex() == skip) {
                    columnModel.removeColumn(column);
                    break;
                }
            }
        }
    }

    public void refreshView() {
        resizeAndRepaint();
        if (getTableHeader() != null) {
            getTableHeader().repaint();
        }
    }

    /** Puts back the column widths that scrapeSettings kept, as a comma separated list. */
    public void applySettings() {
        Object widths = m_contentProvider == null ? null : m_contentProvider.getOrMakeContent().get(m_key + WIDTHS_SUFFIX);
        // No provider, no entry, a value of another type or a null value all leave the current
        // widths alone.
        if (!(widths instanceof PropertyConfiguration) || ((PropertyConfiguration) widths).getValue() == null) {
            return;
        }
        String[] saved = ((PropertyConfiguration) widths).getValue().split(",");
        TableColumnModel columnModel = getColumnModel();
        // Widths go by view position, not model index, so they fit only while the column order is
        // the one that was saved; for example "80,120" on three columns sets the first two and
        // leaves the third.
        for (int i = 0; i < saved.length && i < columnModel.getColumnCount(); i++) {
            try {
                columnModel.getColumn(i).setPreferredWidth(Integer.parseInt(saved[i].trim()));
            } catch (NumberFormatException e) {
                // The first unparsable entry stops restoring and keeps the widths already set; an
                // empty saved string fails this way at once.
                return;
            }
        }
    }

    public void scrapeSettings() {
        if (m_contentProvider == null) {
            return;
        }
        TableColumnModel columnModel = getColumnModel();
        StringBuilder widths = new StringBuilder();
        // Saves the actual widths in view order, for example 80,120,60; with no columns it stores
        // an empty string.
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            widths.append(i == 0 ? "" : ",").append(columnModel.getColumn(i).getWidth());
        }
        m_contentProvider.getOrMakeContent().put(m_key + WIDTHS_SUFFIX, new PropertyConfiguration(widths.toString()));
    }

    /** Takes the answer to a security definition request that the table sent. */
    public void process(SecDefResult result) {
    }
}
