package veldaren;

/**
 * Keeps the value selected before the popup and writes its text after the popup closes. A null
 * value shows as empty text.
 */
public class JTSDelayedCombo extends JTSCombo {
    private transient Object m_selectedValue;

    @Override protected void setSelectedAfterPopup() {

        final String text;

        if( ControlFlags.getState() != 0 ) {
            text =
                    ( ( m_selectedValue == null )
                            ? ""
                            : m_selectedValue.toString() );
        } else {
            text = ( m_selectedValue == null ) ? "" : m_selectedValue.toString();
        }

        setText( text );
    }

    @Override protected void setSelectedBeforePopup( Object selected ) {
        m_selectedValue = selected;
    }
}
