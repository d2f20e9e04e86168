/*
 * Checks that a right-click on a portfolio row selects that row and sets the hotkey selection
 * context. It also checks that the popup's Option Trader item opens an option trader on that row's
 * contract. A mouse press is dispatched straight to the table on the event thread, and the popup
 * is read from the menu selection manager. The new window is found by its index in the open-window
 * list.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import trader.option.gui.OptionTab;
import trader.tab.TabbedFrame;
import trader.tab.TabPage;
import twslaunch.ji18n.Translations;
import tradingserver.TradingServer;

class PortfolioPageTest {

    @Test
    void rightClickOnAPositionShowsTheHotkeyMenuThatRunsOnThatPosition() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            MainWindowToolsTest.await(() -> main.selectedContract().getConid() == 265598);
            // activate returns the page it brought forward; here it is cast to the portfolio page
            // to reach its table.
            JTable table = ((PortfolioPage) main.tabManager().activate(true, TabPage.PORTFOLIO)).table();
            JPopupMenu[] menu = new JPopupMenu[1];
            SwingUtilities.invokeAndWait(() -> {
                // The click lands 2 pixels inside the cell at row 1, column 1, so it falls within
                // the row and not on a grid line.
                Rectangle cell = table.getCellRect(1, 1, true);
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
                // The popup is read in the same event-thread task as the press, as the first
                // element of the selected menu path.
                menu[0] = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            });
            assertEquals(1, table.getSelectedRow());
            // The right-click moves the hotkey context as well as the table selection, and row 1
            // holds IBM in the server's positions.
            assertEquals("IBM", session.hotkeys().selectionContext().row().getMarketData().getSymbol());

            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();
            SwingUtilities.invokeAndWait(() -> {
                for (java.awt.Component item : menu[0].getComponents()) {
                    // The item is matched by its English text, not through Language.get.
                    if (item instanceof JMenuItem && "Option Trader".equals(((JMenuItem) item).getText())) {
                        ((JMenuItem) item).doClick();
                    }
                }
            });
            assertEquals(before + 1, windows.size());
            OptionTab tab = (OptionTab) ((TabbedFrame) windows.get(before)).activePage();
            // The chain's underlyings load asynchronously after the window opens.
            MainWindowToolsTest.await(() -> tab.getChainPanel().getChainData().getUnderlyings().size() == 1);
            assertEquals("IBM", tab.getChainPanel().getChainData().getUnderlyings().get(0).getSymbol());
            SwingUtilities.invokeAndWait(() -> windows.get(before).dispose());
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
