/*
 * Tests the option trader's series table. The first and third tests log in against a trading
 * server, wait for the underlying's market data, open the option trader and find its
 * OptionSeriesTable. They then drive the table with synthetic mouse events or direct SeriesFacade
 * calls, while the second test works on a SeriesFacade alone. Strategy legs live in the
 * SeriesFacade behind the table, so clicks, drags and the spread analyzer all read and change that
 * one set of legs. The finally blocks dispose windows and stop the server so later tests start
 * fresh.
 */
package feature.optionseries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.Features;
import jclient.MainWindowToolsTest;
import jclient.MarketData;
import jclient.record.ContractPrices;

import jfix.FixMessage;
import jfix.Side;

import org.junit.jupiter.api.Test;

import trader.option.data.OptionDataRow;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class OptionSeriesTableTest {

    /**
     * This overload defaults to column 1, which the tests treat as the ask; column 0 is used as
     * the bid.
     */
    private static void mouse(OptionSeriesTable table, int id, int row, int dy) throws Exception {
        mouse(table, id, row, 1, dy);
    }

    private static void mouse(OptionSeriesTable table, int id, int row, int column, int dy) throws Exception {
        // The event lands 5 pixels inside the cell's top-left corner, shifted down by dy, so a
        // small dy moves the pointer while staying in the same cell.
        Rectangle ask = table.getCellRect(row, column, false);
        // Moves and clicks carry no button mask, while presses, drags and releases carry button 1
        // down, as a real drag would.
        int modifiers = id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
        // The click count is 1 only for MOUSE_CLICKED, and invokeAndWait returns only after the
        // event has been handled on the event thread.
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, id, 0, modifiers, ask.x + 5, ask.y + 5 + dy,
                id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false, MouseEvent.BUTTON1)));
    }

    @Test
    void theOptionTraderShowsTheSeriesAndAClickOnAnAskBuysALegThatADragMovesDownTheStrikesOrSellsOnTheBid() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the option trader needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            // One 15-second deadline covers both waits below: the market data and the first five
            // rows.
            long end = System.currentTimeMillis() + 15000;
            // MarketData.EMPTY is compared by identity as the marker that no data has arrived yet.
            while (session.getMarketData(265598) == MarketData.EMPTY && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            Window[] window = new Window[1];
            // The trader window is opened on the event thread and passed back through a
            // one-element array.
            SwingUtilities.invokeAndWait(() -> window[0] = ClientSession.getMainFrame().openOptionTrader(session.getMarketData(265598)));
            OptionSeriesTable table = MainWindowToolsTest.find(window[0], OptionSeriesTable.class);
            // At least five rows are needed because the checks use rows 2 and 4.
            while (table.getRowCount() < 5 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // Laying out the table on the event thread gives its cells real bounds before
            // getCellRect is used to aim the mouse events.
            SwingUtilities.invokeAndWait(table::doLayout);
            // the quote panel above the series quotes the underlying
            trader.option.gui.OptionTab tab = (trader.option.gui.OptionTab) SwingUtilities.getAncestorOfClass(trader.option.gui.OptionTab.class, table);
            // The quote panel must hold exactly the underlying's market data and nothing else.
            SwingUtilities.invokeAndWait(() -> assertEquals(java.util.List.of(session.getMarketData(265598)), tab.getQuotePanel().getContracts()));
            OptionDataRow row2 = (OptionDataRow) table.getModel().getRowObject(2);
            OptionDataRow row4 = (OptionDataRow) table.getModel().getRowObject(4);
            assertTrue(row2.call().getSymbol().startsWith("AAPL"));

            // A plain click on row 2's ask adds one leg: that row's call, bought.
            mouse(table, MouseEvent.MOUSE_CLICKED, 2, 0);
            SeriesFacade strategy = (SeriesFacade) table.facade();
            assertEquals(1, strategy.legCount());
            assertEquals(row2.call(), strategy.strategy());
            assertEquals(Side.BUY, strategy.sideOf(row2.call()));
            // the leg is framed in the buy colour on its ask and listed in the combination panel
            javax.swing.JTable legs = table.tabablePanel().comboPanel().comboTable();
            SwingUtilities.invokeAndWait(() -> {
                // The renderer for row 2's ask must return a component whose LineBorder has the
                // buy highlight colour.
                assertEquals(jutils.Colors.BUY_HIGHLIGHT, ((javax.swing.border.LineBorder) ((javax.swing.JComponent) table.prepareRenderer(
                        table.getCellRenderer(2, 1), 2, 1)).getBorder()).getLineColor());
                // The combination panel lists the leg as its side, a quantity of 1 and the
                // contract's description.
                assertEquals("BUY 1 " + row2.call().getDescription(), legs.getValueAt(0, 0));
            });

            // pressed on the leg, dragged two rows down and let go: the leg is the call two strikes on
            mouse(table, MouseEvent.MOUSE_PRESSED, 2, 0);
            mouse(table, MouseEvent.MOUSE_DRAGGED, 2, 3);
            mouse(table, MouseEvent.MOUSE_DRAGGED, 3, 0);
            mouse(table, MouseEvent.MOUSE_DRAGGED, 4, 0);
            mouse(table, MouseEvent.MOUSE_RELEASED, 4, 0);
            mouse(table, MouseEvent.MOUSE_MOVED, 4, 1);
            // There is still one leg, now row 4's call, so the drag replaced the leg instead of
            // adding another.
            assertEquals(1, strategy.legCount());
            assertEquals(row4.call(), strategy.strategy());
            assertEquals(Side.BUY, strategy.sideOf(row4.call()));

            // dragged from the ask onto the bid of its row: the leg is sold
            mouse(table, MouseEvent.MOUSE_PRESSED, 4, 0);
            mouse(table, MouseEvent.MOUSE_DRAGGED, 4, 3);
            mouse(table, MouseEvent.MOUSE_RELEASED, 4, 0, 0);
            mouse(table, MouseEvent.MOUSE_MOVED, 4, 0, 1);
            assertEquals(row4.call(), strategy.strategy());
            // Releasing on the bid turns the leg into a sell and keeps the same contract.
            assertEquals(Side.SELL, strategy.sideOf(row4.call()));
            SwingUtilities.invokeAndWait(() -> assertEquals("SELL 1 " + row4.call().getDescription(), legs.getValueAt(0, 0)));

            // without the strategy builder feature a click builds no strategy
            Field restricted = Features.class.getDeclaredField("m_restricted");
            restricted.setAccessible(true);
            session.features().applyAllowedFeatures(new FixMessage(Features.ALLOWED_FEATURES + "=" + Features.OPTION_SERIES_TRADER));
            try {
                mouse(table, MouseEvent.MOUSE_CLICKED, 2, 0);
                // The leg count stays at one, so the click on row 2 added nothing.
                assertEquals(1, strategy.legCount());
            } finally {
                // Setting m_restricted back to false lifts the restriction, so later tests run
                // with all features.
                restricted.set(session.features(), false);
            }
            SwingUtilities.invokeAndWait(window[0]::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    @Test
    void aShiftDragMovesEveryLegEvenOntoTheStrikeThatAnotherLegLeaves() {
        // Four calls with contract ids 1000 to 1003 form rows whose puts are MarketData.EMPTY, and
        // the facade is built with both arguments null.
        MarketData[] calls = new MarketData[4];
        java.util.List<OptionDataRow> rows = new java.util.ArrayList<>();
        for (int i = 0; i < calls.length; i++) {
            calls[i] = new MarketData(new jclient.Contract(1000 + i, "AAPL C" + i, "OPT", "SMART", "USD", ""));
            rows.add(new OptionDataRow(calls[i], MarketData.EMPTY));
        }
        SeriesFacade strategy = new SeriesFacade(null, null);
        strategy.setRows(rows);
        // Call 1 is bought and call 2 sold, and moveAllLegs(1) moves each leg one row on. So the
        // bought leg lands on call 2, the strike the sold leg leaves, and the sold leg lands on
        // call 3.
        strategy.addLeg(calls[1], Side.BUY);
        strategy.addLeg(calls[2], Side.SELL);
        strategy.moveAllLegs(1);
        // Map.of equality ignores order, so only the pairs of contract and side matter.
        assertEquals(java.util.Map.of(calls[2], Side.BUY, calls[3], Side.SELL), strategy.legs());
    }

    /** The Spread Analyzer button of the option trader opens the dual expiry chart of the strategy's legs, priced by the risk stand-in. */
    @Test
    void theSpreadAnalyzerDrawsTheLegsValuedAtTheNearAndTheFarExpiry() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the option trader needs a display");
        Translations.load();
        // The risk server is started before login, and its system property is cleared in the
        // finally block.
        MainWindowToolsTest.startRiskServer();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindowToolsTest.await(() -> session.getMarketData(265598) != MarketData.EMPTY);
            Window[] window = new Window[1];
            SwingUtilities.invokeAndWait(() -> window[0] = ClientSession.getMainFrame().openOptionTrader(session.getMarketData(265598)));
            OptionSeriesTable table = MainWindowToolsTest.find(window[0], OptionSeriesTable.class);
            // More than 16 rows are needed because row 16 is read, and the condition is checked on
            // the event thread.
            MainWindowToolsTest.awaitOnEventThread(() -> table.getRowCount() > 16);
            // a calendar: the first expiry's at-the-money call sold, the next expiry's bought
            OptionDataRow near = (OptionDataRow) table.getModel().getRowObject(5);
            OptionDataRow far = (OptionDataRow) table.getModel().getRowObject(16);
            SeriesFacade strategy = (SeriesFacade) table.facade();
            strategy.addLeg(near.call(), Side.SELL);
            strategy.addLeg(far.call(), Side.BUY);
            // The button is found by its translated text, which depends on Translations.load
            // having run first.
            SwingUtilities.invokeAndWait(() -> button(window[0], ji18n.Language.get("Spread_Analyzer")).doClick());
            // The chart is looked up in the most recently opened window of the content manager,
            // the one the button opened.
            com.ib.chart.spreadanalyzer.gui.SpreadAnalyzerChart chart = MainWindowToolsTest.find(session.getContentManager().getOpenWindows().get(
                    session.getContentManager().getOpenWindows().size() - 1), com.ib.chart.spreadanalyzer.gui.SpreadAnalyzerChart.class);
            // Datasets 2 and 3 hold the near-expiry and far-expiry value curves, and the wait ends
            // once each has its single series.
            MainWindowToolsTest.await(() -> chart.getDataset(2).getSeriesCount() == 1 && chart.getDataset(3).getSeriesCount() == 1);
            // at the far expiry the near call has expired: the far call's intrinsic value, flat below its strike
            org.jfree.data.xy.XYSeries value = chart.getDataset(3).getSeries(0);
            int n = value.getItemCount();
            // A contract multiplier of zero or less is treated as 1.
            double multiplier = far.call().getMultiplier() > 0 ? far.call().getMultiplier() : 1;
            // The first point, at the lowest price, must be zero, because below its strike the far
            // call is worth nothing.
            assertEquals(0, value.getY(0).doubleValue(), 1e-6);
            // The slope between the last two points must equal the multiplier, since deep in the
            // money the call gains one multiplier per unit of the underlying. For a multiplier of
            // 100 that is 100, with a tolerance of 0.1 of a unit.
            assertEquals(multiplier, (value.getY(n - 1).doubleValue() - value.getY(n - 2).doubleValue())
                    / (value.getX(n - 1).doubleValue() - value.getX(n - 2).doubleValue()), 1e-3 * multiplier);
            // At the top of the price range the near-expiry curve must lie below the far-expiry
            // curve.
            assertTrue(chart.getDataset(2).getSeries(0).getY(n - 1).doubleValue() < value.getY(n - 1).doubleValue(), "the sold call costs at the near expiry");
            // the P&L from today's value of the legs at today's price: at the near expiry the sold call is worth what is in
            // the money, the bought one its value at the volatility its quote implies
            double spot = ContractPrices.priceOf(session.getMarketData(265598));
            org.jfree.data.xy.XYSeries pnl = chart.getDataset(0).getSeries(0);
            // indexOf finds the point whose x equals the spot exactly, so the chart's x values
            // must include the spot price itself.
            int at = pnl.indexOf(spot);
            optionmodel.ModelInputs in = far.call().getModelInput();
            optionmodel.OptionModel model = new optionmodel.OptionModel();
            // The far call is repriced at the near expiry: its remaining years are its own less
            // the near call's, and its volatility is the one its current price implies.
            double farValue = model.price(new optionmodel.ModelInputs(spot, in.strike(), in.years() - near.call().getModelInput().years(), 0,
                    in.dividendYield(), true), model.getVolatilitySolver().impliedVolatility(ContractPrices.priceOf(far.call()), in));
            // The expected P&L per unit is the far call's value then, less the near call's
            // intrinsic value, plus the price taken for the near call, less the price paid for the
            // far one. This is scaled by the multiplier, with 5% of one multiplier as tolerance.
            assertEquals(multiplier * (farValue - Math.max(spot - near.call().getStrike(), 0) + ContractPrices.priceOf(near.call())
                    - ContractPrices.priceOf(far.call())), pnl.getY(at).doubleValue(), 0.05 * multiplier);
        } finally {
            // Every window but the main frame, the trader and the chart included, is disposed on
            // the event thread before the main frame itself.
            for (Window w : Window.getWindows()) {
                if (w != ClientSession.getMainFrame()) {
                    SwingUtilities.invokeAndWait(w::dispose);
                }
            }
            ClientSession.getMainFrame().dispose();
            server.stop();
            // Clearing the risk server's property keeps it from carrying into later tests.
            System.clearProperty(app.IaAdapter.SERVER_PROPERTY);
        }
    }

    /**
     * A depth-first search through nested containers for the first JButton whose text matches
     * exactly, returning null when none does.
     */
    private static javax.swing.JButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            Component found = c instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) c).getText()) ? c
                    : c instanceof Container ? button((Container) c, text) : null;
            if (found != null) {
                return (javax.swing.JButton) found;
            }
        }
        return null;
    }
}
