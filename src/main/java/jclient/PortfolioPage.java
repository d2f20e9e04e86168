package jclient;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import ji18n.Language;

import trader.tab.TabPage;

/** The main window's portfolio page: the positions that the server sent. */
class PortfolioPage extends TabPage implements portfolio.OrderEntryPage {
    private static final long serialVersionUID = 1L;

    private final JTable m_table;

    PortfolioPage(TableModel positions) {
        m_table = new JTable(positions);
        add(new JScrollPane(m_table), BorderLayout.CENTER);
    }

    /** The selected position's row, or -1. */
    int selectedRow() {
        int[] rows = selectedRows();
        return rows.length == 0 ? -1 : rows[0];
    }

    int[] selectedRows() {
        int[] rows = m_table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rows[i] = m_table.convertRowIndexToModel(rows[i]);
        }
        return rows;
    }

    /** Close orders of the portfolio's positions go to the ticker page that orders are entered on. */
    @Override
    public TickerPanel getTickerPanel() {
        return ClientSession.getInstance().pageManager().orderPage();
    }

    @Override
    public String getTitle() {
        return Language.get(PORTFOLIO);
    }
}
