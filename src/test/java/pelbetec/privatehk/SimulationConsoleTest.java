package pelbetec.privatehk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.MarketData;
import jclient.ThreadLoader;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class SimulationConsoleTest {
    static TradingServer server;

    @BeforeAll
    static void startServer() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        System.setProperty("qa.mode", "true");
        System.setProperty("simulation.startupActions", "Playback line");
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        long end = System.currentTimeMillis() + 15000;
        while (ClientSession.getInstance().getMarketData(265598) == MarketData.EMPTY && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** The console, opened with its private hotkey Ctrl+Alt+Shift+S. */
    static SimulationPanel openConsole() throws Exception {
        PrivateHotkeys hotkeys = PrivateHotkeys.install(ClientSession.getInstance());
        assertNotNull(hotkeys);
        int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        SwingUtilities.invokeAndWait(() -> assertTrue(hotkeys.dispatchKeyEvent(
                new KeyEvent(ClientSession.getMainFrame(), KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_S, 'S'))));
        SimulationFrame frame = SimulationManager.getFrame(hotkeys.getSimulationManager());
        assertTrue(frame.isShowing());
        return frame.panel();
    }

    static void run(SimulationPanel panel, String action, String parameters) throws Exception {
        run(panel, action, parameters, () -> { });
    }

    /** Selects, then runs the action in the same event: a quote or an order's report in between refreshes the tables, which clears their selection. */
    static void run(SimulationPanel panel, String action, String parameters, Runnable select) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            select.run();
            panel.select(action);
            panel.setParameters(parameters);
            panel.runSelected();
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @AfterAll
    static void stopServer() throws Exception {
        if (server != null) {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            ClientSession.getInstance().setAccountId(null);
            server.stop();
            System.clearProperty("qa.mode");
            System.clearProperty("simulation.startupActions");
        }
    }

    @Test
    void theServersDividendsAreKeptAndTheSpecialDividendJoinsTheSelectedContractsSchedule() throws Exception {
        MarketData aapl = ClientSession.getInstance().getMarketData(265598);
        feature.dividends.DerivedSchedule schedule = ClientSession.getInstance().dividendSchedules().scheduleFor(aapl);
        // dividends.txt: five AAPL dividends, the first 0.25 paid 2026-12-18
        assertEquals(5, schedule.getPayments().size());
        assertEquals("20261218", schedule.getPayments().get(0).getPayDate().toYYYYMMDD());
        if (!schedule.getPayments().get(4).getDividendExpiry().isAfter(java.util.Calendar.getInstance())) {
            return;
        }
        assertTrue(aapl.getNextDividend().getDividendExpiry().getDayCount() >= 0);

        javax.swing.JTable positions = MainWindowToolsTest.find(ClientSession.getMainFrame(), javax.swing.JTable.class);
        SwingUtilities.invokeAndWait(() -> positions.setRowSelectionInterval(0, 0));
        SimulationPanel panel = openConsole();
        // the action tells of the added dividend in a modal message, closed here
        SwingUtilities.invokeLater(() -> {
            panel.select("Simulate special dividend");
            panel.runSelected();
        });
        long end = System.currentTimeMillis() + 15000;
        while (schedule.getPayments().size() == 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        SwingUtilities.invokeLater(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof javax.swing.JDialog && window.isShowing()) {
                    window.dispose();
                }
            }
        });
        assertEquals(6, schedule.getPayments().size());
        assertEquals(0.6, schedule.getPayments().stream().mapToDouble(p -> p.getDividendPayment()).max().getAsDouble(), 1e-9);
    }

    @Test
    void privateHotkeyOpensTheConsoleWhoseActionSubscribesTheTypedConid() throws Exception {
        ClientSession session = ClientSession.getInstance();
        SimulationPanel panel = openConsole();
        run(panel, "Derivative Cache tester", "265598");
        assertTrue(panel.getOutputText().contains("Subscribed AAPL (conid 265598)"), panel.getOutputText());

        MarketData aapl = session.getMarketData(265598);
        long end = System.currentTimeMillis() + 15000;
        while (Double.isNaN(aapl.ratingCell().getBid()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(Double.isNaN(aapl.ratingCell().getBid()));
    }

    @Test
    void playbackFeedsTheFilesLinesWithTheirValuesAsServerMessagesAndPlaysTheLastAgain(@TempDir Path dir) throws Exception {
        MarketData ibm = ClientSession.getInstance().findContract("IBM");
        Path file = dir.resolve("quote.txt");
        Files.write(file, List.of("# IBM's quote", "35=W|6008=${conid}|132=${bid}|133=191.5", ""));
        SimulationPanel panel = openConsole();
        run(panel, "Playback parameterized file (use fname=[file_name];param=value;...)", "fname=" + file + ";conid=" + ibm.getConid() + ";bid=188.25");
        assertTrue(panel.getOutputText().contains("Played back 1 messages"), panel.getOutputText());
        assertEquals(188.25, ibm.record().getBid(), 1e-9);

        ClientSession.getInstance().processMessage("35=W\u00016008=" + ibm.getConid() + "\u0001132=1\u0001133=2");
        assertEquals(1, ibm.record().getBid(), 1e-9);
        run(panel, "Playback line", "");
        assertEquals(188.25, ibm.record().getBid(), 1e-9);
    }

    static boolean diagnosticsShowing() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof java.awt.Frame && "Diagnostics".equals(((java.awt.Frame) window).getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    void theDiagnosticsHotkeyOpensTheToolOnlyFromAccessLevelTwo() throws Exception {
        int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        for (int level = 1; level <= 2; level++) {
            PrivateHotkeys hotkeys = new PrivateHotkeys(level);
            SwingUtilities.invokeAndWait(() -> assertTrue(hotkeys.dispatchKeyEvent(
                    new KeyEvent(ClientSession.getMainFrame(), KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_D, 'D'))));
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(level == 2, diagnosticsShowing());
        }
    }

    @Test
    void toggleMarketDataAsksForNoQuotesWhenOffAndForEveryContractsQuoteWhenOnAgain() throws Exception {
        SimulationPanel panel = openConsole();
        PrivateHotkeys hotkeys = PrivateHotkeys.install(ClientSession.getInstance());
        MarketData msft = ClientSession.getInstance().findContract("MSFT");
        int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        for (String expected : new String[] {"Market data requests are off", "Market data requested for"}) {
            SwingUtilities.invokeAndWait(() -> assertTrue(hotkeys.dispatchKeyEvent(
                    new KeyEvent(ClientSession.getMainFrame(), KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_Y, 'Y'))));
            long end = System.currentTimeMillis() + 5000;
            while (!panel.getOutputText().contains(expected) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(panel.getOutputText().contains(expected), panel.getOutputText());
        }
        long end = System.currentTimeMillis() + 15000;
        while (Double.isNaN(msft.ratingCell().getBid()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(Double.isNaN(msft.ratingCell().getBid()));
    }

    @Test
    void theActionsNamedToRunAtStartupRanOnceTheProgramHadStarted() {
        assertTrue(PrivateHotkeyAction.sharedOutput().getText().contains("No scenario was played yet"),
                PrivateHotkeyAction.sharedOutput().getText());
    }

    @Test
    void consoleActionsWorkOnTheWindowActiveBeforeTheConsole() throws Exception {
        Window[] matrix = new Window[1];
        SwingUtilities.invokeAndWait(() -> matrix[0] = ClientSession.getMainWindow().openWindow("Quote Matrix", trader.qx.QuoteMatrixContent.class));
        javax.swing.JTable table = MainWindowToolsTest.find(matrix[0], jclient.CustomTable.class);
        SwingUtilities.invokeAndWait(() -> table.setValueAt("AAPL", 0, 0));
        MainWindowToolsTest.awaitOnEventThread(() -> "AAPL".equals(table.getValueAt(0, 0)));
        SwingUtilities.invokeAndWait(() -> table.setValueAt("IBM", 1, 0));
        MainWindowToolsTest.awaitOnEventThread(() -> "IBM".equals(table.getValueAt(1, 0)));
        // the focus the window system would give it, handed to the focus manager (a display without a window manager gives none)
        SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
                new java.awt.event.WindowEvent(matrix[0], java.awt.event.WindowEvent.WINDOW_GAINED_FOCUS)));
        assertEquals(matrix[0], KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
        SimulationPanel panel = openConsole();
        run(panel, "Simulate switching to Regular or Frozen data. Use F or R as a parameter to switch the whole table, or FF and RR for switching selected contracts only", "f");
        assertTrue(panel.getOutputText().contains("APPLE INC switched to frozen"), panel.getOutputText());
        // the rows selected in the window before the console are the contracts of their GTC scale orders
        int placed = ClientSession.getInstance().getOrders().size();
        run(panel, "Create GTC Scale order for selected contracts", "", () -> table.setRowSelectionInterval(0, 1));
        List<jclient.ClientOrder> orders = ClientSession.getInstance().getOrders();
        assertEquals(placed + 2, orders.size());
        assertEquals("AAPL IBM", orders.get(placed).getSymbol() + " " + orders.get(placed + 1).getSymbol());
        // no row selected any more (Ctrl+click on the selected one): no contract, no order
        run(panel, "Create GTC Scale order for selected contracts", "", table::clearSelection);
        assertEquals(placed + 2, ClientSession.getInstance().getOrders().size());
        SwingUtilities.invokeAndWait(() -> matrix[0].dispose());
    }

    @Test
    void scannerSwitchMarksTheSelectedRowsFrozenAndAddsTheTypedConidsAfterTheLastRow() throws Exception {
        scanner.ScannerTable table = scanner.ScannerPanelTest.scan("NASDAQ", "Top % Gainers", 2).table();
        Window window = SwingUtilities.getWindowAncestor(table);
        try {
            // the click on the scanner's row: the focus the window system would give its window and table
            SwingUtilities.invokeAndWait(() -> {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_GAINED_FOCUS));
                KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new java.awt.event.FocusEvent(table, java.awt.event.FocusEvent.FOCUS_GAINED));
            });
            run(openConsole(), "Simulate switching scanner to FROZEN (F) or REGULAR (R) market data. Use F or R as a parameter, also you can add some conids (example: 'F,8341,12129')",
                    "F,8314", () -> table.setRowSelectionInterval(0, 0));
            MainWindowToolsTest.awaitOnEventThread(() -> table.getRowCount() == 3);
            scanner.Contract[] rows = new scanner.Contract[3];
            for (int row = 0; row < 3; row++) {
                rows[row] = ((scanner.ContractRow) table.page().rowAt(row)).contract();
            }
            assertTrue(rows[0].isFrozen() && !rows[1].isFrozen() && rows[2].isFrozen());
            assertEquals(8314, rows[2].conid());
            assertEquals(rows[1].rank() + 1, rows[2].rank());
        } finally {
            SwingUtilities.invokeAndWait(() -> window.dispose());
        }
    }

    @Test
    void contractDetailsHotkeyPrintsTheServersDefinitionOfThePositionSelectedByAClick() throws Exception {
        javax.swing.JTable table = MainWindowToolsTest.find(ClientSession.getMainWindow(), javax.swing.JTable.class);
        int msft = -1;
        for (int row = 0; row < table.getRowCount(); row++) {
            msft = "MSFT".equals(table.getValueAt(row, 1)) ? row : msft;
        }
        int selected = msft;
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(selected, selected));
        PrivateHotkeys hotkeys = PrivateHotkeys.install(ClientSession.getInstance());
        int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        SwingUtilities.invokeAndWait(() -> assertTrue(hotkeys.dispatchKeyEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_E, 'E'))));
        MainWindowToolsTest.await(() -> PrivateHotkeyAction.sharedOutput().getText().contains("conid=272093 symbol=MSFT secType=STK exchange=NASDAQ currency=USD"));
    }

    @Test
    void haltResumeKeepsTheStateOnTheContractsRecordAndTellsItsViewers() throws Exception {
        MarketData ibm = ClientSession.getInstance().findContract("IBM");
        ClientSession.getInstance().hotkeys().selectionContext().update(new jclient.BaseRow(ibm), pelbetec.selection.Context.PORTFOLIO_PAGE, null);
        int[] updates = new int[1];
        ibm.record().addListener(() -> updates[0]++);
        SimulationPanel panel = openConsole();
        for (boolean halted : new boolean[] {true, false}) {
            run(panel, "Simulate Halt/Resume Trading", "");
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(halted, ibm.record().getFrozenSnapshot().isHalted());
        }
        assertEquals(2, updates[0]);
        assertTrue(panel.getOutputText().contains("IBM trading halted\nIBM trading resumed"), panel.getOutputText());
    }

    @Test
    void liquidHourRequestsLogTheServersDefinitionOfEachSelectedContract() throws Exception {
        MarketData msft = ClientSession.getInstance().findContract("MSFT");
        MarketData call = ClientSession.getInstance().getMarketData(900000010);
        ClientSession.getInstance().hotkeys().selectionContext().updateRows(new jclient.BaseRow[] {new jclient.BaseRow(msft), new jclient.BaseRow(call)},
                pelbetec.selection.Context.PORTFOLIO_PAGE, null);
        SimulationPanel panel = openConsole();
        run(panel, "Generate Multiple Liquid Hour Requests", "");
        MainWindowToolsTest.await(() -> panel.getOutputText().contains("Definition of MSFT: conid=272093 symbol=MSFT secType=STK exchange=NASDAQ currency=USD"));
        // the held option, by the symbol its chain gave it
        MainWindowToolsTest.await(() -> panel.getOutputText().contains("Definition of " + call.getSymbol() + ": conid=900000010 symbol=" + call.getSymbol() + " secType=OPT"));
    }

    @Test
    void showNotificationShowsTheTypedTextOverTheMainWindow() throws Exception {
        run(openConsole(), "Show Notification", "Market opens late");
        MainWindowToolsTest.await(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(window -> window.isShowing()
                && window instanceof javax.swing.JWindow && MainWindowToolsTest.find(window, javax.swing.JLabel.class).getText().equals("Market opens late")));
    }

    @Test
    void aBulletinOpensInItsOwnWindowAndTheMainWindowCountsItUntilItIsClosed() throws Exception {
        String[][] bulletins = {{"Simulate BBS(Plain) bulletin with following resolution. (params=exchange)", "NYSE", "text/plain", "Message for: #1 ERROR"},
                {"Simulate HTML bulletin. (params=HTML)", "<b>Closes early</b>", "text/html", "<b>Closes early</b>"}};
        for (String[] sent : bulletins) {
            run(openConsole(), sent[0], sent[1]);
            Window[] bulletin = new Window[1];
            MainWindowToolsTest.await(() -> (bulletin[0] = java.util.Arrays.stream(Window.getWindows()).filter(window -> window.isShowing()
                    && window instanceof java.awt.Dialog && window.getOwner() == ClientSession.getMainWindow() && "Bulletin".equals(((java.awt.Dialog) window).getTitle())).findFirst().orElse(null)) != null);
            javax.swing.JEditorPane pane = MainWindowToolsTest.find(bulletin[0], javax.swing.JEditorPane.class);
            assertEquals(sent[2], pane.getContentType());
            assertTrue(pane.getText().contains(sent[3]), pane.getText());
            veldaren.plaf.BulletinHost host = MainWindowToolsTest.find(ClientSession.getMainWindow(), veldaren.plaf.BulletinHost.class);
            assertEquals("Bulletins: 1", host.getText());
            SwingUtilities.invokeAndWait(() -> bulletin[0].dispose());
            MainWindowToolsTest.await(() -> !host.isVisible());
        }
    }

    @Test
    void jmapCountsTheInstancesOfTheNamedClasses() throws Exception {
        SimulationPanel panel = openConsole();
        run(panel, "jmap; parameter is a list of class names separated with ';'", "java.lang.String");
        assertTrue(java.util.regex.Pattern.compile("java.lang.String\t\\d+\\[\\d+\\]").matcher(panel.getOutputText()).find(), panel.getOutputText());
        // a nested class's name holds a '$', which is part of the name
        run(panel, "jmap; parameter is a list of class names separated with ';'", "java.util.HashMap$Node");
        assertTrue(panel.getOutputText().contains("java.util.HashMap$Node\t"), panel.getOutputText());
    }

    @Test
    void requestNavPostsTheAccountsPortfoliosAndPrintsTheNavThatTheRiskServiceComputes() throws Exception {
        MainWindowToolsTest.startRiskServer();
        try {
            SimulationPanel panel = openConsole();
            run(panel, "request NAV (optional param: date in YYYYMMDD format)", "20240105");
            jclient.MainWindowToolsTest.await(() -> panel.getOutputText().contains("NAV: "));
            // AAPL 100 x 190.00 less IBM 50 x 171.15, and 5 AAPL calls (100 shares each, valued to an expiry that moves with
            // the date); MSFT 25 x 411.25 (stubs/riskserver/contracts.txt)
            java.util.regex.Matcher nav = java.util.regex.Pattern.compile("NAV: \\[DU100001:([\\d.]+) USD, DU100002:10281.25 USD]").matcher(panel.getOutputText());
            assertTrue(nav.find() && Double.parseDouble(nav.group(1)) > 10442.5, panel.getOutputText());
        } finally {
            System.clearProperty(app.IaAdapter.SERVER_PROPERTY);
        }
    }

    @Test
    void theGtcScaleOrderOfEachSelectedQuotedPositionClosesItsSizeGoodTillCancelledThreeIncrementsOffTheMarket() throws Exception {
        Window[] matrix = new Window[1];
        SwingUtilities.invokeAndWait(() -> matrix[0] = ClientSession.getMainWindow().openWindow("Quote Matrix", trader.qx.QuoteMatrixContent.class));
        SwingUtilities.invokeAndWait(() -> MainWindowToolsTest.find(matrix[0], jclient.CustomTable.class).setValueAt("AAPL", 0, 0));
        SwingUtilities.invokeAndWait(() -> MainWindowToolsTest.find(matrix[0], jclient.CustomTable.class).setValueAt("IBM", 1, 0));
        MainWindowToolsTest.await(() -> ClientSession.getInstance().findContract("AAPL").isActive() && ClientSession.getInstance().findContract("IBM").isActive());
        javax.swing.JTable positions = MainWindowToolsTest.find(ClientSession.getMainWindow(), javax.swing.JTable.class);
        // the main window is the one the user clicks in: the focus the window system would give it, handed to the focus manager
        SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
                new java.awt.event.WindowEvent(ClientSession.getMainFrame(), java.awt.event.WindowEvent.WINDOW_GAINED_FOCUS)));
        // positions.txt: long 100 AAPL sold over the ask, short 50 IBM bought back under the bid; both increments 0.01; both rows selected
        int before = ClientSession.getInstance().getOrders().size();
        run(openConsole(), "Create GTC Scale order for selected contracts", "", () -> {
            positions.clearSelection();
            for (int row = 0; row < positions.getRowCount(); row++) {
                if ("AAPL".equals(positions.getValueAt(row, 1)) || "IBM".equals(positions.getValueAt(row, 1))) {
                    positions.addRowSelectionInterval(row, row);
                }
            }
        });
        MainWindowToolsTest.await(() -> ClientSession.getInstance().getOrders().size() == before + 2);
        for (jclient.ClientOrder order : ClientSession.getInstance().getOrders().subList(before, before + 2)) {
            MainWindowToolsTest.await(() -> order.getOrderId() != null);
            String sent = order.toFix().toString();
            boolean aapl = "AAPL".equals(order.getSymbol());
            assertTrue(sent.contains("59=GTC") && sent.contains(aapl ? "54=2" : "54=1") && sent.contains(aapl ? "38=100" : "38=50"), sent);
            assertEquals(aapl ? order.getMarketData().record().getAsk() + 0.03 : order.getMarketData().record().getBid() - 0.03, order.limitPrice(), 1e-9);
        }
        run(openConsole(), "Create GTC Scale order for selected contracts", "", positions::clearSelection);
        assertEquals(before + 2, ClientSession.getInstance().getOrders().size());
        SwingUtilities.invokeAndWait(() -> matrix[0].dispose());
    }

    @Test
    void plPriceTickAsksForARowWhenNoneIsSelectedAndSetsTheTypedPriceOnTheSelectedRowsContract() throws Exception {
        javax.swing.JTable positions = MainWindowToolsTest.find(ClientSession.getMainWindow(), javax.swing.JTable.class);
        SimulationPanel panel = openConsole();
        String action = "Simulate PLPrice generic tick for contract (reset to undo simulation, clear to uninit)";
        run(panel, action, "150.5", positions::clearSelection);
        assertTrue(panel.getOutputText().contains("Please select a valid row in main table"), panel.getOutputText());
        int[] ibm = new int[1];
        for (int row = 0; row < positions.getRowCount(); row++) {
            ibm[0] = "IBM".equals(positions.getValueAt(row, 1)) ? row : ibm[0];
        }
        run(panel, action, "150.5", () -> positions.setRowSelectionInterval(ibm[0], ibm[0]));
        assertTrue(panel.getOutputText().contains("PLPrice ticker value has been set to the following contract: INTL BUSINESS MACHINES CORP"), panel.getOutputText());
        assertEquals(150.5, ClientSession.getInstance().findContract("IBM").getPnlData().getRecord().getPlPrice(), 1e-9);
    }

    @Test
    void theMainTableRowActionsWorkOnTheSelectedRowsContract() throws Exception {
        javax.swing.JTable positions = MainWindowToolsTest.find(ClientSession.getMainWindow(), javax.swing.JTable.class);
        int[] rows = {-1, -1};
        for (int row = 0; row < positions.getRowCount(); row++) {
            rows[0] = "MSFT".equals(positions.getValueAt(row, 1)) ? row : rows[0];
            rows[1] = String.valueOf(positions.getValueAt(row, 1)).startsWith("AAPL ") ? row : rows[1];
        }
        Runnable msft = () -> positions.setRowSelectionInterval(rows[0], rows[0]);
        SimulationPanel panel = openConsole();
        run(panel, "Simulate news tick (Enter the title and source code into the parameters line)", "Fed,DJ", msft);
        assertTrue(panel.getOutputText().contains("Sent alert to MSFT"), panel.getOutputText());
        run(panel, "simulate muni deep book tick v1", "100@101.5;4.2|200@101.25;4.3", msft);
        assertTrue(panel.getOutputText().contains("Muni record for: MSFT bid=101.5 ask=101.25"), panel.getOutputText());
        run(panel, "Print trading and liquid hours", "", msft);
        MainWindowToolsTest.await(() -> panel.getOutputText().contains("Trading and liquid hours of MSFT"));
        run(panel, "Simulate expiration date change for contracts (enter maturity as yyyyMMdd HH:mm (in exchange timezone)", "20270115 16:00",
                () -> positions.setRowSelectionInterval(rows[1], rows[1]));
        MainWindowToolsTest.await(() -> panel.getOutputText().contains("Maturity typed for " + ClientSession.getInstance().getMarketData(900000010).localSymbol() + ": 20270115 16:00"));
    }

    @Test
    void portfolioAnalyticsAndThePartitionTreeShowEachMarketValueToTheCent() throws Exception {
        MarketData calls = ClientSession.getInstance().getMarketData(900000010);
        ClientSession.getInstance().requestQuote(calls);
        MainWindowToolsTest.await(() -> !calls.isLoading() && !Double.isNaN(calls.record().getLast()));
        // DU100001's 5 AAPL calls of 100 (named by the stand-in's first expiry from today) last at 0.83: 5 x 0.83 x 100 comes out of the doubles as 414.99999999999994
        ClientSession.getInstance().processMessage("35=W\u00016008=900000010\u000131=0.83");
        SimulationPanel panel = openConsole();
        run(panel, "Simulate Partitions Tree Loading", "DU100001");
        assertTrue(panel.getOutputText().contains(calls.localSymbol() + " 5.0 = 415.00"), panel.getOutputText());
        run(panel, "Portfolio Analytics (IAFrame)", "");
        Window dialog = java.util.Arrays.stream(Window.getWindows()).filter(window -> window.isShowing() && window instanceof java.awt.Dialog
                && "Portfolio Analytics".equals(((java.awt.Dialog) window).getTitle())).findFirst().get();
        javax.swing.JTable table = MainWindowToolsTest.find(dialog, javax.swing.JTable.class);
        Map<Object, Object> values = new java.util.HashMap<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.put(table.getValueAt(row, 1), table.getValueAt(row, 4));
        }
        assertEquals("415.00", values.get(calls.localSymbol()));
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    @Test
    void resettingThePopUpLegendFlagTurnsTheChartConfigurationsLegendOnAgain() throws Exception {
        jhmds.settings.ChartWindowConfig config = ClientSession.getInstance().getChartManager().chartWindowConfig();
        config.setShowLegend(false);
        run(openConsole(), "Reset 'pop up legend' flag in chart config", "");
        assertTrue(config.isShowLegend());
    }
}
