package feature.spreadbuilder;

import belvalio.AbstractContent;

import feature.spreadbuilder.ui.SpreadBuilderPanel;

import trader.option.combo.ComboTable;
import trader.option.combo.OptionComboLayout;
import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabPlacement;

/** The saved content of the spread builder window: its frame shows the builder's legs table. */
public class OptionSpreadContent extends AbstractContent {

    @Override
    public void addComponents(int tabIndex, CustomerPortfolioAccount frame) {
        SpreadBuilderPanel panel = new SpreadBuilderPanel(new SpreadBuilder(ComboTable::new,
                new SpreadBuilder.Settings(new OptionComboLayout(), false)));
        panel.setName("Spread Builder");
        frame.addComponent(panel, TabPlacement.DEFAULT);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                panel.destroy();
            }
        });
    }
}
