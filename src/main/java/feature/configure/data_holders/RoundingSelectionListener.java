package feature.configure.data_holders;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import belvalio.RoundingType;

/** Decimals only apply with a rounding, so the field follows the rounding choice. */
class RoundingSelectionListener implements ActionListener {
    private final PriceFormatPanel panel;

    RoundingSelectionListener( PriceFormatPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        boolean rounding = PriceFormatPanel.getRoundingCombo( panel ).getSelectedItem( ) != RoundingType.NULL;
        PriceFormatPanel.getDecimalsField( panel ).setEnabled( rounding );
    }
}
