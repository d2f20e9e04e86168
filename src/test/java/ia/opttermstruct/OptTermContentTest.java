/*
 * Covers the option IV term-structure window. The first test saves an OptTermContent with the
 * DATES domain mode and a red fill to an XML layout, loads it back and opens a window from the
 * loaded configuration through a ContentManager. It then checks that the plot's axis label follows
 * the domain mode and the selected dates. The second test logs in, opens the window from the menu
 * and waits for three points with a positive volatility. It checks that the days rise and that the
 * volatilities stay within 0.02. plot and find locate the TermStructurePlot inside a window.
 */
package ia.opttermstruct;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ia.termstruct.TermStructureDomainMode;
import ia.termstruct.TermStructurePlot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;

import feature.volatilitylab.base.CustomDate;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;


import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import trader.common.factory.ContentManager;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class OptTermContentTest {

    @Test
    void savedLayoutOpensTheTermStructureChartOnItsContent(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // The content is saved and loaded again, so the checks run on the copy read back from
        // windows.xml and not on this object.
        OptTermContent saved = new OptTermContent();
        saved.setDomainMode(TermStructureDomainMode.DATES);
        saved.getStyle().setFillColor(Color.RED);
        WindowsSettings layout = new WindowsSettings();
        layout.getOrCreateWindow("Option IV Term Structure", "1").addContent(saved);
        File file = new File(folder, "windows.xml");
        layout.save(file);
        WindowConfiguration config = WindowsSettings.load(file).findWindow("Option IV Term Structure", "1");
        OptTermContent content = (OptTermContent) config.getFirstContent();
        assertEquals(Color.RED, content.getStyle().getFillColor());

        TraderFrame[] frame = new TraderFrame[1];
        // The window is opened on the event thread, and a one-element array carries it out of the
        // lambda.
        SwingUtilities.invokeAndWait(() -> frame[0] = new ContentManager().openWindow(config));
        TermStructurePlot plot = plot(frame[0]);
        // In DATES mode the domain axis is labelled by expiry date.
        assertEquals("Expiry Date", plot.getDomainAxis().getLabel());

        // With only the real-time date selected, validate switches the axis back to days to
        // expiry.
        content.setSelectedDates(List.of(CustomDate.REAL_TIME));
        content.validate();
        assertEquals("Days to Expiry", plot.getDomainAxis().getLabel(), "a single date puts the window's axis back to days");
        SwingUtilities.invokeAndWait(frame[0]::dispose);
    }

    @Test
    void theMenuShowsThePositionsImpliedVolatilityByExpiry() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();
            // The window charts the positions, so the test waits for them and for the AAPL
            // contract as conid 265598.
            await(() -> !session.getPositionMessages().isEmpty() && session.findContract("AAPL").getConid() == 265598);
            MainWindowToolsTest.click(main, "Option_IV_Term_Structure");
            TermStructurePlot plot = plot(windows.get(before));
            // the curves change on the event thread, so they are read there
            boolean[] drawn = new boolean[1];
            await(() -> {
                try {
                    // The plot is ready when series 0 has three points and the last one has a
                    // volatility above zero.
                    SwingUtilities.invokeAndWait(() -> drawn[0] = plot.getDataset() != null && plot.getDataset().getItemCount(0) == 3
                            && plot.getDataset().getYValue(0, 2) > 0);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return drawn[0];
            });
            // The dataset is captured here and then read on the event thread, where its values
            // change.
            XYDataset curves = plot.getDataset();
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 1; i < 3; i++) {
                    // The x values of series 0 must strictly increase, and each y value must lie
                    // within 0.02 of the first point's.
                    assertTrue(curves.getXValue(0, i - 1) < curves.getXValue(0, i), "by days to expiry");
                    assertEquals(curves.getYValue(0, 0), curves.getYValue(0, i), 0.02, "the stand-in prices every expiry at one volatility");
                }
            });
            SwingUtilities.invokeAndWait(windows.get(before)::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    /**
     * Fails here with an assertion when no plot is found, instead of passing null on to the
     * caller.
     */
    private static TermStructurePlot plot(Container c) {
        TermStructurePlot plot = find(c);
        assertNotNull(plot);
        return plot;
    }

    private static TermStructurePlot find(Container c) {
        for (Component child : c.getComponents()) {
            // Only a ChartPanel whose chart's plot is a TermStructurePlot matches; other
            // containers are searched depth first.
            if (child instanceof ChartPanel && ((ChartPanel) child).getChart().getPlot() instanceof TermStructurePlot) {
                return (TermStructurePlot) ((ChartPanel) child).getChart().getPlot();
            }
            if (child instanceof Container) {
                TermStructurePlot found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
