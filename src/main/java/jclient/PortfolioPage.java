/*
 * Shows the portfolio as a table in a tab of the main window. Every change of the selection passes
 * the selected rows to the session's hotkey selection context, under the PORTFOLIO_PAGE context. A
 * popup trigger first adjusts the selection and then shows a portfolio pop-up menu, built once and
 * refreshed each time before it opens. Close orders started from this page go to the order ticker
 * page that the page manager picks. Selected rows are turned from view to model indices so that
 * sorting the table does not mix them up.
 */
package jclient;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import jclient.popup.PortfolioPopupMenu;

import ji18n.Language;

import pelbetec.HotkeyAction;
import pelbetec.HotkeyHandlerProvider;
import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;

import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.hotkey.HotkeyHandler;
import trader.tab.TabPage;

/** The main window's portfolio page: the positions that the server sent; a row's pop-up menu holds the program's hotkey actions. */
class PortfolioPage extends TabPage implements portfolio.OrderEntryPage, HotkeyHandlerProvider {
    private static final long serialVersionUID = 1L;

    private final JTable m_table;
    /**
     * Hotkeys run against the JFrame that holds this page, null when it is in none, and always
     * under the PORTFOLIO_PAGE context.
     */
    private final AbstractHotkeyAction m_hotkeyHandler = new AbstractHotkeyAction() {
        @Override
        public JFrame frame() {
            return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, PortfolioPage.this);
        }

        @Override
        public HotkeyMgr hotkeyMgr() {
            return ClientSession.getInstance().getHotkeyManager();
        }

        @Override
        public Context sourceContext() {
            return Context.PORTFOLIO_PAGE;
        }
    };
    private PortfolioPopupMenu m_popupMenu;

    PortfolioPage(TableModel positions) {
        m_table = new JTable(positions);
        m_table.addMouseListener(new MouseAdapter() {
            // Swing reports the popup trigger on press on some platforms and on release on others,
            // so both are checked.
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    onPopupTrigger(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    onPopupTrigger(e);
                }
            }
        });
        // Runs on every selection event, including those that come while the user is still
        // dragging a selection.
        m_table.getSelectionModel().addListSelectionListener(e -> updateSelection());
        add(new JScrollPane(m_table), BorderLayout.CENTER);
    }

    /** Points the hotkeys at the selected positions on every change of the selection; the selected positions' rows. */
    private BaseRow[] updateSelection() {
        // The rows come from the main window's selection, not from this table. Outside a
        // MainWindow the hotkeys get an empty selection.
        MainWindow main = (MainWindow) SwingUtilities.getAncestorOfClass(MainWindow.class, this);
        BaseRow[] rows = main == null ? new BaseRow[0] : main.selectedRows();
        ClientSession.getInstance().hotkeys().selectionContext().updateRows(rows, Context.PORTFOLIO_PAGE, null);
        return rows;
    }

    /** As in the account window's portfolio table: the clicked row becomes the selection unless several are selected; outside a row no menu shows. */
    void onPopupTrigger(MouseEvent e) {
        int row = m_table.rowAtPoint(e.getPoint());
        // With at most one row selected, the clicked row becomes the selection. For example,
        // right-clicking row 4 while row 1 is selected selects row 4, while with rows 1 to 3
        // selected the selection stays as it is.
        if (m_table.getSelectedRowCount() <= 1 && row >= 0) {
            m_table.setRowSelectionInterval(row, row);
        }
        BaseRow[] rows = updateSelection();
        // rowAtPoint gives -1 outside any row, and then no menu shows, even if rows are selected.
        if (row < 0 || rows.length == 0) {
            return;
        }
        if (m_popupMenu == null) {
            // Built on first use and then reused; update() refreshes its items before each
            // showing.
            m_popupMenu = PortfolioPopupMenu.create(m_table, HotkeyAction.handlerFor(m_table), Context.PORTFOLIO_PAGE);
        }
        m_popupMenu.update();
        m_popupMenu.show(m_table, e.getX(), e.getY());
    }

    @Override
    public HotkeyHandler getHotkeyHandler() {
        return m_hotkeyHandler;
    }

    JTable table() {
        return m_table;
    }

    /** The selected position's row, or -1. */
    int selectedRow() {
        int[] rows = selectedRows();
        return rows.length == 0 ? -1 : rows[0];
    }

    int[] selectedRows() {
        int[] rows = m_table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // Turns view indices into model indices. For example, with the table sorted, view row
            // 0 may be model row 5.
            rows[i] = m_table.convertRowIndexToModel(rows[i]);
        }
        return rows;
    }

    /** Close orders of the portfolio's positions go to the ticker page that orders are entered on. */
    @Override
    public TickerPanel getTickerPanel() {
        // Asks the page manager each time, so this is the active ticker page, else the first, or
        // null when there are none.
        return ClientSession.getInstance().pageManager().orderPage();
    }

    @Override
    public String getTitle() {
        // The tab title is the translated PORTFOLIO key, so it follows the language in use.
        return Language.get(PORTFOLIO);
    }
}
