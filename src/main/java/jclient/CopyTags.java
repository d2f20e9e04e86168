/*
 * Holds the session's fixed copy tags and index-meter layout, each made once with its fixed name.
 * Every caller of a getter gets the same instance.
 */
package jclient;

import jindexmeter.IndexMeterLayout;
import trader.common.CopyTag;

/** The tags that copies of the session's windows are opened under. */
public class CopyTags {
    private final IndexMeterLayout m_indexMeterLayout = new IndexMeterLayout("IndexMeter");
    private final CopyTag m_integratedTicketTag = new CopyTag("IntegratedTicket");
    private final CopyTag m_clickTraderTag = new CopyTag("ClickTrader");

    public IndexMeterLayout getIndexMeterLayout() {
        return m_indexMeterLayout;
    }

    /** The tag of the click-trader windows. */
    public CopyTag getCopyTag() {
        return m_clickTraderTag;
    }

    public CopyTag getIntegratedTicketTag() {
        return m_integratedTicketTag;
    }
}
