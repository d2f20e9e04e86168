package feature.spreadbuilder;

import java.util.ArrayList;
import java.util.List;

import belvalio.AbstractContent;

import feature.spreadbuilder.ui.SpreadBuilderPanel;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jfix.Side;

import trader.option.combo.ComboTable;
import trader.option.combo.OptionComboLayout;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of the spread builder window: its frame shows the builder's legs table for an
 * underlying, to which Ctrl+S adds the stock leg and Ctrl+D the delta-neutral stock leg.
 */
public class OptionSpreadContent extends AbstractContent {

    /** The shares of a stock leg: those one option contract stands for, as stock-and-options combos weigh them. */
    static final int STOCK_RATIO = 100;

    private String m_symbol;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        SpreadBuilder builder = new SpreadBuilder(ComboTable::new, new SpreadBuilder.Settings(new OptionComboLayout(), true));
        SpreadBuilderPanel panel = new SpreadBuilderPanel(builder);
        ComboTable legs = (ComboTable) panel.getSelectionTarget();
        builder.setTriggerHandler(trigger -> addLeg(trigger, legs));
        // the stock legs show the underlying's quote
        jclient.MarketDataSubscription quote = new jclient.MarketDataSubscription(stock());
        panel.setName("Spread Builder");
        frame.addComponent(panel, TabPlacement.DEFAULT);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                quote.destroy();
                panel.destroy();
            }
        });
    }

    /** The underlying's stock: the contract of the symbol, or its underlying. */
    private MarketData stock() {
        ClientSession session = ClientSession.instance();
        MarketData data = m_symbol == null || session == null ? MarketData.EMPTY : session.findContract(m_symbol);
        return data.hasUnderlying() ? data.getUnderlying() : data;
    }

    /**
     * STOCK adds the underlying's stock bought in STOCK_RATIO shares, unless the spread holds it already; DELTA_NEUTRAL adds
     * the stock that brings the legs' delta to zero (a share's delta is 1, an option's on the stock that of its model in shares).
     */
    void addLeg(SpreadBuilder.Trigger trigger, ComboTable table) {
        MarketData stock = stock();
        List<ComboTable.LegRow> legs = new ArrayList<>();
        int shares = 0;
        double delta = 0;
        for (BaseRow row : table.getLegs()) {
            ComboTable.LegRow leg = (ComboTable.LegRow) row;
            legs.add(leg);
            int ratio = leg.side() == Side.BUY ? leg.ratio() : -leg.ratio();
            shares += MarketData.isSame(leg.getMarketData(), stock) ? ratio : 0;
            delta += MarketData.isSame(leg.getMarketData().getUnderlying(), stock) ? ratio * delta(leg.getMarketData()) : 0;
        }
        int size = trigger == SpreadBuilder.Trigger.STOCK ? (shares == 0 ? STOCK_RATIO : 0) : -shares - (int) Math.round(delta);
        if (!MarketData.isEmpty(stock) && size != 0) {
            legs.add(new ComboTable.LegRow(stock, size > 0 ? Side.BUY : Side.SELL, Math.abs(size)));
            table.setLegs(legs);
        }
    }

    /** An option's delta in shares: its model's at the volatility its price implies, by its multiplier; 0 for another contract. */
    private static double delta(MarketData option) {
        optionmodel.OptionModel model = option.getOptionModel();
        if (model == null) {
            return 0;
        }
        optionmodel.ModelInputs inputs = option.getModelInput();
        return model.delta(inputs, model.getVolatilitySolver().impliedVolatility(jclient.record.ContractPrices.priceOf(option), inputs)) * option.getMultiplier();
    }
}
