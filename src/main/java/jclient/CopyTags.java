package jclient;

import jindexmeter.LabelLayout;
import trader.common.CopyTag;

/** The tags that copies of the session's windows are opened under. */
public class CopyTags {
    private final LabelLayout m_indexMeterLayout = new LabelLayout("IndexMeter");
    private final CopyTag m_integratedTicketTag = new CopyTag("IntegratedTicket");
    private final CopyTag m_clickTraderTag = new CopyTag("ClickTrader");

    public LabelLayout getIndexMeterLayout() {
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
