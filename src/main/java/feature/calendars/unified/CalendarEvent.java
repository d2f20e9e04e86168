package feature.calendars.unified;

import feature.calendars.shared.messages.MessageCatalog;

/**
 * An event of the unified calendar: its messages, the contract it concerns, its status and where
 * its information comes from.
 */
public class CalendarEvent {

    /** The contract of an event: its symbol and company. */
    public static class EventContract {
        private final String m_symbol;
        private final String m_companyName;

        public EventContract(String symbol, String companyName) {
            m_symbol = symbol;
            m_companyName = companyName;
        }

        public String getSymbol() {
            return m_symbol;
        }

        public String getCompanyName() {
            return m_companyName;
        }
    }

    private final MessageCatalog m_messages;
    private final String m_displayName;
    private final EventContract m_contract;
    private final String m_status;
    private final EventContractSource m_source;
    private final String m_sourceName;

    public CalendarEvent(MessageCatalog messages, String displayName, EventContract contract, String status,
                         EventContractSource source, String sourceName) {
        m_messages = messages;
        m_displayName = displayName;
        m_contract = contract;
        m_status = status;
        m_source = source;
        m_sourceName = sourceName;
    }

    public MessageCatalog getMessages() {
        return m_messages;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public EventContract getContract() {
        return m_contract;
    }

    public boolean hasSymbol() {
        return m_contract != null && m_contract.getSymbol() != null && !m_contract.getSymbol().isEmpty();
    }

    public String getSymbol() {
        return hasSymbol() ? m_contract.getSymbol() : null;
    }

    public String getStatus() {
        return m_status;
    }

    public EventContractSource getSource() {
        return m_source;
    }

    public String getSourceName() {
        return m_sourceName;
    }
}
