/*
 * Saved content for the PnL curves window, holding a symbol and an account. curves builds a grid
 * of price scan plots, one per requested scan type, for the symbol's underlying; a derivative is
 * first replaced by its own underlying. It starts a spread scan over the account's positions
 * there, and on each result sets each plot's bounds and reference price and adds a series for
 * today. addComponents asks for just the value-scan plot.
 */
package ia.pnlcurves;

import belvalio.AbstractContent;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;

import com.ib.chart.pricescan.DateScenario;
import com.ib.chart.pricescan.PriceScanPlotController;
import com.ib.chart.pricescan.PriceScanSeries;
import com.ib.chart.spreadanalyzer.business.SpreadScans;
import com.ib.jolt.ref.time.Expiry;

import feature.spreadanalyzer.SpreadAnalyzerContent$DataType;

import java.awt.GridLayout;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import jclient.ClientSession;
import jclient.MarketData;

import ji18n.Language;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of the PnL curves window: the profit and loss of an account's positions in an
 * underlying (its own and its derivatives'), aggregated from their price scans, over the underlying's price.
 */
public class PnlCurvesContent extends AbstractContent {
    private String m_symbol;
    private String m_account;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    /** The account of the position the window is opened for. */
    public String getAccount() {
        return m_account;
    }

    public void setAccount(String account) {
        m_account = account;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        frame.addComponent(curves(m_symbol, m_account, PriceScanIf.PriceScanType.PS_TYPE_PS), TabPlacement.DEFAULT);
    }

    /**
     * A plot a type of the aggregated price scans of the account's positions in the symbol's underlying: the profit
     * and loss from today's value for the value scan (PS), else the greek's own curve.
     */
    public static JPanel curves(String symbol, String account, PriceScanIf.PriceScanType... types) {
        // A null symbol gives the NULL contract, so the titles can still be built; the panel is
        // then returned without data.
        MarketData data = symbol == null ? MarketData.NULL : ClientSession.getInstance().findContract(symbol);
        MarketData underlying = data.isDerivative() ? data.getUnderlying() : data;
        // Zero rows lets GridLayout add rows as needed: two columns when there is more than one
        // plot, so five types give three rows of two.
        JPanel panel = new JPanel(new GridLayout(0, types.length > 1 ? 2 : 1));
        panel.setName(Language.get(types.length > 1 ? "Greeks" : "PnL_Curves"));
        PriceScanPlotController[] plots = new PriceScanPlotController[types.length];
        for (int i = 0; i < types.length; i++) {
            plots[i] = new PriceScanPlotController();
            // Only a value scan in the first slot is titled Profit_Loss. Other types use their
            // enum name minus its first eight characters, so PS_TYPE_PS elsewhere would show as
            // PS.
            plots[i].getView().setTitle(underlying.getSymbol() + " " + (i == 0 && types[i] == PriceScanIf.PriceScanType.PS_TYPE_PS
                    ? Language.get("Profit_Loss") : types[i].name().substring(8)));
            plots[i].getView().setDomainLabel(Language.get("Underlying_Price"));
            panel.add(plots[i].getView().getComponent());
        }
        // With no underlying the plots stay empty and no scan is started.
        if (MarketData.isNullOrEmpty(underlying)) {
            return panel;
        }
        // Today's date is the scenario for every series added below.
        DateScenario today = new DateScenario(new Expiry(new GregorianCalendar()));
        // Each emitted scan updates every plot; a type with no curve in that scan is skipped and
        // its plot left as it is.
        SpreadScans.start(underlying, SpreadScans.portfolioLegs(underlying, account), null, null, 0.2).subscribe(scan -> {
            for (int i = 0; i < types.length; i++) {
                PriceScan curve = (PriceScan) (types[i] == PriceScanIf.PriceScanType.PS_TYPE_PS
                        ? SpreadAnalyzerContent$DataType.PROFIT_LOSS.scan(scan) : scan.getScan(types[i]));
                if (curve == null) {
                    continue;
                }
                double mid = curve.getMidX();
                double low = Double.MAX_VALUE;
                double high = -Double.MAX_VALUE;
                for (int p = 0; p < curve.size(); p++) {
                    low = Math.min(low, curve.getPoint(p).getY());
                    high = Math.max(high, curve.getPoint(p).getY());
                }
                // The range is padded by 5% of the y spread, or, when the curve is flat, by 5% of
                // its size with at least 1. For example, y from -200 to 800 pads by 50 to give
                // -250 to 850, a flat 300 pads by 15, and a flat 0 pads by 1, so the range never
                // has zero width.
                double pad = high > low ? (high - low) * 0.05 : Math.max(Math.abs(high) * 0.05, 1);
                plots[i].getModel().setDomainBounds(curve.getMinX(), curve.getMaxX());
                plots[i].getModel().setRangeBounds(low - pad, high + pad);
                // The middle x of the curve marks the reference price.
                plots[i].getModel().setReferencePrice(mid);
                plots[i].getModel().addSeries(new PriceScanSeries(today, curve, DateScenario.DEFAULT_SETTINGS, today.toString()));
                plots[i].modelUpdated();
            }
        });
        return panel;
    }
}
