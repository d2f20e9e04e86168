package jclient;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import ji18n.Language;

import trader.tab.TabPage;

/** The main window's portfolio page: the positions that the server sent. */
class PortfolioPage extends TabPage {
    private static final long serialVersionUID = 1L;

    PortfolioPage(TableModel positions) {
        add(new JScrollPane(new JTable(positions)), BorderLayout.CENTER);
    }

    @Override
    public String getTitle() {
        return Language.get(PORTFOLIO);
    }
}
