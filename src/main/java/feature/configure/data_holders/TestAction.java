package feature.configure.data_holders;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;

/** Formats the test price with the rule as it stands in the fields and shows it as the example. */
class TestAction extends LayoutCustomizeAction {
    private final PriceFormatPanel panel;

    TestAction( PriceFormatPanel panel, String name ) {
        super( name );
        this.panel = panel;
    }

    @Override
    public void doAction( ActionEvent event ) {
        String text = PriceFormatPanel.getTestField( panel ).getText( ).trim( );
        if( text.isEmpty( ) || text.equals( "-" ) || text.equals( "." ) ) {
            PriceFormatPanel.getExampleField( panel ).setText( "" );
            return;
        }
        double price = Double.parseDouble( text );
        PriceFormatPanel.getExampleField( panel ).setText( PriceFormatPanel.getFormatter( panel ).format( price ) );
    }
}
