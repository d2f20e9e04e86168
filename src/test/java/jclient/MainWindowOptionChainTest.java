/*
 * Opens an option chain window from the main window's New Window menu and checks what its header
 * and quote zone show. The session is logged in through MainWindowToolsTest.login, and the test
 * waits until conid 265598 is the selected contract. It clicks the Option_Chain item and finds the
 * new content through the windows settings by its translated title. It then checks the chain as
 * server quotes change, as an option is selected in the window group, as a quote is requested, and
 * as symbols are typed into the header. The finally block disposes the main frame and stops the
 * server, because both outlive the test otherwise.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import belvalio.WindowGroup;
import feature.group.NewsWindowCommand;
import feature.group.WindowManager;
import feature.optionchain.OptionChainContent;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionResult;
import trader.tab.TabbedFrame;
import twslaunch.ji18n.Translations;
import tradingserver.TradingServer;

class MainWindowOptionChainTest {

    /**
     * Collects the text of every JLabel and JTextField under the container, depth first. The wait
     * conditions can then ask whether a string is shown anywhere in the frame without knowing its
     * layout. The label and field check comes first, so a JLabel is never searched for children.
     */
    static List<String> texts(java.awt.Container container) {
        List<String> texts = new java.util.ArrayList<>();
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof javax.swing.JLabel || c instanceof javax.swing.JTextField) {
                texts.add(c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : ((javax.swing.JTextField) c).getText());
            } else if (c instanceof java.awt.Container) {
                texts.addAll(texts((java.awt.Container) c));
            }
        }
        return texts;
    }

    @Test
    void newWindowMenuOpensTheOptionChainOfThePosition() throws Exception {
        // Real Swing windows are built, so the test is skipped when there is no display.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            // The menu acts on the selected contract, so opening a window before this selection
            // would chain on something other than AAPL.
            MainWindowToolsTest.await(() -> main.selectedContract().getConid() == 265598);
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            // The new window is appended to this live list, so it sits at index before; the cast
            // below relies on that.
            int before = windows.size();

            MainWindowToolsTest.click(main, "Option_Chain");
            // click runs on the event thread through invokeAndWait, so the window is already open
            // when this is checked.
            assertEquals(before + 1, windows.size());
            TabbedFrame frame = (TabbedFrame) windows.get(before);
            OptionChainContent content = (OptionChainContent) session.getWindowsSettings()
                    .findFirstWindow(ji18n.Language.get("Option_Chain")).getContents().get(0);
            assertEquals("AAPL", content.getTab().getChainFacade().contract().getSymbol());
            assertSame(frame, content.getTab().getTab());
            // The contract header names the underlying; the quote zone shows the server's quote of it.
            MainWindowToolsTest.await(() -> texts(frame).contains("AAPL") && texts(frame).contains("APPLE INC")
                    && texts(frame).contains("Bid 189.95  Ask 190.02  Last 190.00"));
            // Quotes are shown with two decimals: 189.5 appears as "Bid 189.50".
            session.applyQuote(session.findContract("AAPL"), 189.5, 189.6, 189.55, 188.4, 100, 100);
            MainWindowToolsTest.await(() -> texts(frame).contains("Bid 189.50  Ask 189.60  Last 189.55"));
            // Puts back the server's own values so that the header text checked earlier stays true
            // for the rest of the test.
            session.applyQuote(session.findContract("AAPL"), 189.95, 190.02, 190.0, 188.4, 300, 200);
            // An option of the chain selected in its window group: the header and the quote zone follow the chain to it.
            MainWindowToolsTest.await(() -> session.contracts().all().stream().anyMatch(MarketData::hasUnderlying));
            MarketData option = session.contracts().all().stream().filter(MarketData::hasUnderlying).findFirst().get();
            SwingUtilities.invokeAndWait(() -> {
                // The frame joins GROUP_1 before the publish, so the selection published in that
                // group reaches it.
                frame.setWindowGroup(WindowGroup.GROUP_1);
                SelectionItem[] items = {new NewsWindowCommand(option, null, null, WindowGroup.GROUP_1, null, null)};
                WindowManager.getInstance().publish(new SelectionResult(items, items, items));
            });
            // The facade now holds the option, while the content's symbol stays on the underlying
            // AAPL.
            assertSame(option, content.getTab().getChainFacade().contract());
            assertEquals("AAPL", content.getSymbol());
            MainWindowToolsTest.await(() -> texts(frame).contains(option.symbol()) && texts(frame).contains(option.displayName()));
            // The chain stays on the option's underlying: a quote asked after the selection comes back to a full chain.
            MarketData aapl = session.findContract("AAPL");
            // A quote that differs from the server's is applied first, so a bid back at 189.95
            // proves that the server answered the request.
            session.applyQuote(aapl, 189.5, 189.6, 189.55, 188.4, 100, 100);
            session.requestQuote(aapl);
            MainWindowToolsTest.await(() -> aapl.record().getBid() == 189.95);
            // The row count is read on the event thread, where the table changes.
            SwingUtilities.invokeAndWait(() -> assertEquals(33, content.getTab().getChainTable().getRowCount()));
            // A symbol typed in the header's contract field (Enter) becomes the chain's underlying; an unknown one is dropped.
            veldaren.contract.ContractEditor field = MainWindowToolsTest.find(frame, veldaren.contract.ContractEditor.class);
            // Both entries are posted in one event-thread task, so the unknown NOSUCH comes
            // straight after MSFT and must leave MSFT in place.
            SwingUtilities.invokeAndWait(() -> {
                field.setText("MSFT");
                field.postActionEvent();
                field.setText("NOSUCH");
                field.postActionEvent();
            });
            assertEquals("MSFT", content.getTab().getChainFacade().contract().getSymbol());
            assertEquals("MSFT", content.getSymbol());
            MainWindowToolsTest.await(() -> texts(frame).contains("MSFT") && texts(frame).contains("MICROSOFT CORP"));
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
