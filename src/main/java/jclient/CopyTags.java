package jclient;

import jindexmeter.LabelLayout;
import trader.common.CopyTag;

/** The tags that copies of the session's windows are opened under. */
public class CopyTags {
    private final LabelLayout m_indexMeterLayout = new LabelLayout("IndexMeter");
    private final CopyTag m_integratedTicketTag = new CopyTag("IntegratedTicket");

    public LabelLayout getIndexMeterLayout() {
        return m_indexMeterLayout;
    }

    public CopyTag getIntegratedTicketTag() {
        return m_integratedTicketTag;
    }
}
