package ia.opttermstruct;

import com.ib.chart.axis.HighlightingAxis;

import ia.termstruct.TermStructureAxis;
import ia.termstruct.TermStructureContent;
import ia.termstruct.TermStructureDomainMode;
import ia.termstruct.TermStructureLegend;
import ia.termstruct.TermStructureModel;
import ia.termstruct.TermStructurePlot;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

import ji18n.Language;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabPlacement;

/**
 * The saved content of the option term structure window: its frame shows the term structure
 * chart (domain axis, plot and date legend) on a model of this content.
 */
public class OptTermContent extends TermStructureContent<OptTermContent> {

    @Override
    protected TermStructureDomainMode defaultDomainMode() {
        return TermStructureDomainMode.DAYS;
    }

    @Override
    public void addComponents(int tabIndex, CustomerPortfolioAccount frame) {
        TermStructureModel<OptTermContent> model = new TermStructureModel<>(this);
        TermStructureAxis domain = new TermStructureAxis(model);
        HighlightingAxis range = new HighlightingAxis();
        range.setLabel(Language.get("Implied_Volatility"));
        TermStructurePlot plot = new TermStructurePlot(model, domain, range, new XYLineAndShapeRenderer());
        TermStructureLegend legend = new TermStructureLegend(model);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setName(Language.get("Option_IV_Term_Structure"));
        panel.add(new ChartPanel(new JFreeChart(plot)), BorderLayout.CENTER);
        panel.add(legend, BorderLayout.SOUTH);
        frame.addComponent(panel, TabPlacement.DEFAULT);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                legend.destroy();
                plot.destroy();
                domain.destroy();
                model.destroy();
            }
        });
    }
}
