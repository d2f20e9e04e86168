package ia.opttermstruct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ia.termstruct.TermStructureDomainMode;
import ia.termstruct.TermStructurePlot;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.List;

import javax.swing.SwingUtilities;

import belvalio.WindowConfiguration;

import feature.volatilitylab.base.CustomDate;

import jclient.TraderFrame;

import org.jfree.chart.ChartPanel;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import trader.common.factory.ContentManager;

class OptTermContentTest {

    @Test
    void layoutOpensTheTermStructureChartOnItsContent() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        OptTermContent content = new OptTermContent();
        content.setDomainMode(TermStructureDomainMode.DATES);
        WindowConfiguration config = new WindowConfiguration("Option IV Term Structure", "1");
        config.addContent(content);
        TraderFrame[] frame = new TraderFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new ContentManager().openWindow(config));
        TermStructurePlot plot = plot(frame[0]);
        assertEquals("Expiry Date", plot.getDomainAxis().getLabel());

        content.setSelectedDates(List.of(CustomDate.REAL_TIME));
        content.validate();
        assertEquals("Days to Expiry", plot.getDomainAxis().getLabel(), "a single date puts the window's axis back to days");
        SwingUtilities.invokeAndWait(frame[0]::dispose);
    }

    private static TermStructurePlot plot(Container c) {
        TermStructurePlot plot = find(c);
        assertNotNull(plot);
        return plot;
    }

    private static TermStructurePlot find(Container c) {
        for (Component child : c.getComponents()) {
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
