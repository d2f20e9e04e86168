package com.ib.chart;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belvalio.ChartWindowContent;
import belvalio.WindowsSettings;
import belvalio.chart.ChartWindowSetting;
import belvalio.chart.ChartWindowSettingLoader;
import belvalio.chart.TwsChartAnnotation;
import belvalio.chart.TwsChartAnnotation.ArrowEnd;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;

import com.ib.chart.charting.Chart;
import com.ib.chart.charting.gui.ChartContextMenu;
import com.ib.chart.charting.gui.ChartWindowMenu;
import com.ib.chart.settings.gui.ChartSettingsDialog;

import hmdscore.indicator.IndicatorSpec;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import java.io.File;
import java.util.Collections;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.Contract;
import jclient.MainWindowToolsTest;
import jclient.MarketData;

import jhmds.settings.HotButtonStatus;

import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.OHLCDataset;
import org.junit.jupiter.api.Test;

import pelbetec.selection.OpenActionOrigin;

import trader.common.ClientSettings;

import tradingserver.TradingServer;

import twslaunch.ji18n.Translations;

class ChartWindowTest {

    /** The first showing component of the type among the components and their children. */
    static <T> T find(java.awt.Component[] components, Class<T> type) {
        for (java.awt.Component component : components) {
            if (type.isInstance(component) && component.isShowing()) {
                return type.cast(component);
            }
            T child = component instanceof java.awt.Container ? find(((java.awt.Container) component).getComponents(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    void chartWindowDrawsTheServersBarsSavesItsDefinitionAndPassesItsSelfTest() throws Exception {
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            TwsGraphSettings graph = new TwsGraphSettings();
            graph.setMain(true);
            graph.setCandles(true);
            graph.applyContract(new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC")));
            TwsChartSettings chart = new TwsChartSettings();
            chart.setGraphs(Collections.singletonList(graph));
            ChartWindowSetting setting = new ChartWindowSetting();
            setting.addSubChart(chart);

            ChartWindow[] window = new ChartWindow[1];
            SwingUtilities.invokeAndWait(() -> {
                window[0] = ChartWindow.createChartWindow(setting, session, "Chart", ClientSettings.next("Chart"), OpenActionOrigin.DEFAULT);
                window[0].setSize(window[0].getDefaultWindowSize());
                window[0].setVisible(true);
                window[0].restoreChart(window[0].restoreCallback());
            });
            await(() -> window[0].chartMgr().isReady());
            XYPlot prices = (XYPlot) ((CombinedDomainXYPlot) window[0].chartMgr().getJFreeChart().getXYPlot()).getSubplots().get(0);
            assertEquals(4, ((OHLCDataset) prices.getDataset()).getItemCount(0));
            assertEquals(1, window[0].subcharts().size());
            // The strip for the hovered bar's values keeps a line's height before any hover; the button that hides the toolbar shows its icon.
            SwingUtilities.invokeAndWait(window[0]::validate);
            assertTrue(window[0].subcharts().get(0).getTooltipDisplay().getHeight() > 0);
            assertTrue(((javax.swing.AbstractButton) ((java.awt.Container) window[0].chartToolBar().getView().getComponent(1)).getComponent(0)).getIcon() != null);
            // A chart of no known contract can't refresh: the toolbar's Refresh goes off, and its hide button stays on.
            TwsGraphSettings shown = window[0].chartMgr().getSettings().getGraphSettings();
            MarketData aapl = shown.getDataSource();
            SwingUtilities.invokeAndWait(() -> {
                shown.applyContract(new MarketData(new Contract(0, "", "STK", "", "USD", "")));
                window[0].updateRefresh();
            });
            for (Object button : window[0].chartToolBar().getItems()) {
                Action action = ((javax.swing.AbstractButton) button).getAction();
                if (action == window[0].actions().hideToolbar() || action == window[0].actions().refreshAction()) {
                    assertEquals(action == window[0].actions().hideToolbar(), ((javax.swing.AbstractButton) button).isEnabled());
                }
            }
            SwingUtilities.invokeAndWait(() -> {
                shown.applyContract(aapl);
                window[0].updateRefresh();
            });

            // View > Time and Sales asks to switch the feature on while it is off, and OK switches it on.
            session.getSelectorState().setSelected(feature.selector.SelectorFlags.TIME_AND_SALES, false);
            JMenuItem timeSales = Arrays.stream(window[0].getJMenuBar().getMenu(2).getMenuComponents())
                .filter(c -> c instanceof JMenuItem && "Time and Sales".equals(((JMenuItem) c).getText())).map(c -> (JMenuItem) c).findFirst().get();
            SwingUtilities.invokeLater(timeSales::doClick);
            await(() -> find(java.awt.Window.getWindows(), javax.swing.JOptionPane.class) != null);
            SwingUtilities.invokeAndWait(() -> find(new java.awt.Component[] {find(java.awt.Window.getWindows(), javax.swing.JOptionPane.class)}, javax.swing.JButton.class).doClick());
            await(() -> session.isEnabled(feature.selector.SelectorFlags.TIME_AND_SALES));

            // Add Text writes the last close over its bar, and the definition keeps the text there.
            SwingUtilities.invokeAndWait(window[0]::onAddTextAnnotation);
            File def = File.createTempFile("chart", ".def");
            def.deleteOnExit();
            ChartWindow.saveChartWindowSettingAsFile(def.getPath(), window[0].chartWindowSetting());
            ChartWindowSetting read = ChartWindowSettingLoader.load(session, def.getPath());
            assertEquals(265598, read.getSubCharts().getChart(0).dataSource().getConid());
            assertEquals("190.0", ((belvalio.chart.TwsTextAnnotation) read.getSubCharts().getChart(0).getMarkers().get(0)).getText());
            assertEquals(190.60, read.getSubCharts().getChart(0).getMarkers().get(0).getPrice(), 1e-9);

            assertFalse(window[0].chartQaTest(4));
            SwingUtilities.invokeAndWait(() -> window[0].onAddIndicator(new IndicatorSpec("Moving Average")));
            assertTrue(window[0].chartQaTest(4));
            assertFalse(window[0].chartQaTest(5));

            // A right click on the arrow drawn at the last bar opens the drawing's menu, whose item takes the arrow off.
            SwingUtilities.invokeAndWait(window[0]::onAddArrow);
            assertTrue(window[0].actions().undoAction().isEnabled());
            Chart model = window[0].chartMgr();
            TwsChartAnnotation arrow = model.getSettings().getAnnotations().get(0);
            Rectangle2D area = new Rectangle2D.Double(0, 0, 400, 300);
            int x = (int) model.getJFreeChart().getXYPlot().getDomainAxis().valueToJava2D(arrow.getStartTime(), area, model.getJFreeChart().getXYPlot().getDomainAxisEdge());
            int y = (int) model.pricePlot().getRangeAxis().valueToJava2D(arrow.getPrice(), area, model.pricePlot().getRangeAxisEdge());
            MouseEvent click = new MouseEvent(model.renderer(), MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, true);
            assertEquals(arrow, model.markerAt(click, area));
            ChartContextMenu[] menu = new ChartContextMenu[1];
            SwingUtilities.invokeAndWait(() -> menu[0] = new ChartContextMenu(model, model, click, area, model.getPlotManager().getPrimaryPlot(),
                arrow, ArrowEnd.END, null, null, null, null, false, false, null, false, false));
            Action removeArrow = Arrays.stream(menu[0].getComponents()).filter(c -> c instanceof JMenuItem).map(c -> ((JMenuItem) c).getAction())
                .filter(a -> a != null && a.getClass().getSimpleName().equals("RemoveArrowAction")).findFirst().get();
            SwingUtilities.invokeAndWait(() -> removeArrow.actionPerformed(null));
            assertEquals(ArrowEnd.NONE, arrow.getArrowEnd());

            // A right click on the study's line opens the study's menu, whose Remove item takes the study off.
            org.jfree.data.time.TimeSeries average = window[0].dataMgr().indicatorDataset().getSeries(0);
            int last = average.getItemCount() - 1;
            int sx = (int) model.getJFreeChart().getXYPlot().getDomainAxis().valueToJava2D(average.getTimePeriod(last).getMiddleMillisecond(), area,
                model.getJFreeChart().getXYPlot().getDomainAxisEdge());
            int sy = (int) model.pricePlot().getRangeAxis().valueToJava2D(average.getValue(last).doubleValue(), area, model.pricePlot().getRangeAxisEdge());
            MouseEvent onStudy = new MouseEvent(model.renderer(), MouseEvent.MOUSE_RELEASED, 0, 0, sx, sy, 1, true);
            hmdscore.freechartbridge.IndicatorGraph study = model.studyAt(onStudy, area);
            SwingUtilities.invokeAndWait(() -> menu[0] = new ChartContextMenu(model, model, onStudy, area, model.getPlotManager().getPrimaryPlot(),
                null, ArrowEnd.END, null, study, null, null, false, false, null, false, false));
            Action removeStudy = Arrays.stream(menu[0].getComponents()).filter(c -> c instanceof JMenuItem).map(c -> ((JMenuItem) c).getAction())
                .filter(a -> a instanceof com.ib.chart.action.RemoveIndicatorAction).findFirst().get();
            SwingUtilities.invokeAndWait(() -> removeStudy.actionPerformed(null));
            assertTrue(model.studies().isEmpty());

            // With the hot buttons moved to the toolbar, the window shows its menu strip with the chart commands.
            SwingUtilities.invokeAndWait(() -> {
                window[0].chartWindowSetting().setHotButtonStatus(HotButtonStatus.TOOLBAR);
                window[0].updateToolbar();
            });
            assertTrue(Arrays.stream(window[0].getContentPane().getComponents()).anyMatch(c -> c instanceof ChartWindowMenu && ((ChartWindowMenu) c).getComponentCount() > 20));
            // A right click on the strip opens its order popup, whose items act on the chart's contract.
            ChartWindowMenu strip = (ChartWindowMenu) Arrays.stream(window[0].getContentPane().getComponents()).filter(c -> c instanceof ChartWindowMenu).findFirst().get();
            jclient.popup.PopupMenu orders = (jclient.popup.PopupMenu) Arrays.stream(strip.getMouseListeners()).filter(l -> l instanceof jclient.popup.PopupMenu).findFirst().get();
            orders.setInvoker(strip);
            assertEquals(265598, pelbetec.selection.SelectionSource.of(orders.getComponent(0)).selection()[0].getMarketData().getConid());
            // The item is of the chart's window, so that Quote Details reaches the window's link group.
            assertEquals(window[0], pelbetec.selection.SelectionSource.of(orders.getComponent(0)).selection()[0].getWindow());
            SwingUtilities.invokeAndWait(() -> {
                orders.show(strip, 0, 0);
                ((javax.swing.AbstractButton) orders.getComponent(0)).doClick();
            });
            assertFalse(orders.isVisible());

            // Bar Size opens the chart's parameters; a week's bar size makes one bar of the server's four days.
            SwingUtilities.invokeLater(window[0]::onChangeBarSize);
            await(() -> find(java.awt.Window.getWindows(), ChartSettingsDialog.class) != null);
            SwingUtilities.invokeAndWait(() -> {
                ChartSettingsDialog dialog = find(java.awt.Window.getWindows(), ChartSettingsDialog.class);
                find(new java.awt.Component[] {dialog.getContentPane()}, JComboBox.class).setSelectedIndex(1);
                dialog.getRootPane().getDefaultButton().doClick();
            });
            await(() -> window[0].chartMgr().isReady() && window[0].dataMgr().barSeries().itemCount() == 1);
            assertEquals("1 W", window[0].chartMgr().getSettings().getBarSize());
            assertEquals(190.60, window[0].dataMgr().barSeries().item(0).getHigh(), 1e-9);
            // The definition keeps the bar size; reading it leaves a new chart's default bar size alone.
            ChartWindow.saveChartWindowSettingAsFile(def.getPath(), window[0].chartWindowSetting());
            assertEquals("1 W", ChartWindowSettingLoader.load(session, def.getPath()).getSubCharts().getChart(0).getBarSize());
            assertEquals("1 D", new TwsChartSettings().getBarSize());
            // Another symbol in Chart Parameters, or another symbol's definition, titles the window and its layout after it.
            MarketData msft = new MarketData(new Contract(272093, "MSFT", "STK", "NASDAQ", "USD", "MICROSOFT"));
            SwingUtilities.invokeAndWait(() -> ChartSettingsDialog.create(window[0], window[0].chartMgr().getSettings()).apply(msft, true, false));
            assertEquals("MSFT", window[0].getTitle());
            assertEquals("MSFT", window[0].windowConfig().getTitle());
            // Each contract shows its own drawings: MSFT none of AAPL's text, and its alert comes back after AAPL's definition.
            assertTrue(window[0].chartMgr().getSettings().getMarkers().isEmpty());
            window[0].chartMgr().getSettings().getMarkers().add(new belvalio.chart.TwsChartMarker(410.5, 0));
            SwingUtilities.invokeAndWait(() -> window[0].setDef(ChartWindowSettingLoader.load(session, def.getPath()), null));
            assertEquals("AAPL", window[0].getTitle());
            assertEquals(190.60, window[0].chartMgr().getSettings().getMarkers().get(0).getPrice(), 1e-9);
            SwingUtilities.invokeAndWait(() -> ChartSettingsDialog.create(window[0], window[0].chartMgr().getSettings()).apply(msft, true, false));
            assertEquals(410.5, window[0].chartMgr().getSettings().getMarkers().get(0).getPrice(), 1e-9);
            SwingUtilities.invokeAndWait(() -> ChartSettingsDialog.create(window[0], window[0].chartMgr().getSettings()).apply(session.findContract("AAPL"), true, false));
            assertEquals(190.60, window[0].chartMgr().getSettings().getMarkers().get(0).getPrice(), 1e-9);
            // Another symbol chosen in the window's link group reaches the live chart: its live bars are routed to the chart.
            SwingUtilities.invokeAndWait(() -> window[0].onGroupChanged(new feature.group.GroupEvent(belvalio.WindowGroup.GROUP_1,
                new pelbetec.selection.SelectionItem[] {new pelbetec.selection.SelectionItem(msft, null, null)}, null)));
            assertEquals("MSFT", window[0].getTitle());
            assertEquals(window[0].dataMgr(), session.barRouters().routerFor(msft));

            SwingUtilities.invokeAndWait(window[0]::onToggleBarType);
            assertFalse(window[0].chartMgr().isCandles());
            SwingUtilities.invokeAndWait(window[0]::onExit);
            assertTrue(window[0].destroyed());

            // A thumbnail setting opens the small window, which draws the same bars.
            ChartWindowSetting small = new ChartWindowSetting();
            small.addSubChart(chart);
            small.setThumbnail(true);
            window[0].chartWinConfig().setShowToolbar(true);
            SwingUtilities.invokeAndWait(() -> {
                window[0] = ChartWindow.createChartWindow(small, session, "Chart", ClientSettings.next("Chart"), OpenActionOrigin.DEFAULT);
                window[0].restoreChart(window[0].restoreCallback());
            });
            assertTrue(window[0] instanceof ThumbnailChartWindow);
            // A thumbnail shows the chart alone, without the toolbar.
            assertFalse(Arrays.asList(window[0].getContentPane().getComponents()).contains(window[0].chartToolBar().getView()));
            await(() -> window[0].chartMgr().isReady());
            SwingUtilities.invokeAndWait(window[0]::onExit);

            // A layout's chart window, saved and read back, opens through the chart factory with the bars of its bar size.
            WindowsSettings layout = new WindowsSettings();
            ChartWindowContent content = new ChartWindowContent();
            content.setChartWindowSetting(setting);
            layout.getOrCreateWindow("Simple Content Window", "Chart").addContent(content);
            File saved = File.createTempFile("windows", ".xml");
            saved.deleteOnExit();
            layout.save(saved);
            SwingUtilities.invokeAndWait(() -> window[0] = (ChartWindow) session.getContentManager().openWindows(WindowsSettings.load(saved)).get(0));
            await(() -> window[0].chartMgr().isReady());
            assertEquals("1 W", window[0].chartMgr().getSettings().getBarSize());
            assertEquals(1, window[0].dataMgr().barSeries().itemCount());
            // A definition opened in the window is what the layout keeps of it.
            SwingUtilities.invokeAndWait(() -> window[0].setDef(read, window[0].restoreCallback()));
            assertTrue(read == ((ChartWindowContent) window[0].getOrMakeContent()).getChartWindowSetting());
            // A contract chosen in the window's link group titles the window and its layout, and names the saved graph.
            MarketData ibm = session.findContract("IBM");
            SwingUtilities.invokeAndWait(() -> window[0].onGroupChanged(new feature.group.GroupEvent(belvalio.WindowGroup.GROUP_1,
                new pelbetec.selection.SelectionItem[] {new pelbetec.selection.SelectionItem(ibm, null, null, null)}, null)));
            assertEquals("IBM", window[0].getTitle());
            assertEquals("IBM", window[0].windowConfig().getTitle());
            assertEquals(ibm.getDisplayName(), window[0].chartMgr().getSettings().getGraphSettings().getName());
            SwingUtilities.invokeAndWait(window[0]::onExit);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
