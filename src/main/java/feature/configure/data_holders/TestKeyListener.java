package feature.configure.data_holders;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the test field formats its price into the example field. */
class TestKeyListener extends KeyAdapter {
    private final PriceFormatPanel panel;

    TestKeyListener( PriceFormatPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void keyPressed( KeyEvent e ) {
        if( e.getKeyCode( ) == KeyEvent.VK_ENTER ) {
            PriceFormatPanel.getTestAction( panel ).doAction( null );
        }
    }
}
