/*
 * Two flags for a ticker page, editing its rows and accepting contracts, both true until set
 * otherwise.
 */
package jclient;

/** What a ticker page lets the user do: edit its rows, and take contracts added from other windows. */
public class TickerConfig {
    private boolean m_editable = true;
    private boolean m_acceptsContracts = true;

    public boolean isEditable() {
        return m_editable;
    }

    public void setEditable(boolean editable) {
        m_editable = editable;
    }

    public boolean acceptsContracts() {
        return m_acceptsContracts;
    }

    public void setAcceptsContracts(boolean acceptsContracts) {
        m_acceptsContracts = acceptsContracts;
    }
}
