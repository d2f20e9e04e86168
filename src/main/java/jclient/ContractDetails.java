package jclient;

/** The details of a contract beyond its definition: its minimum tick and its customer trade ticket sides. */
public class ContractDetails {
    private final CttDetails m_cttDetails = new CttDetails();
    private volatile double m_minTick = 0.01;

    public CttDetails getCttDetails() {
        return m_cttDetails;
    }

    public double getMinTick() {
        return m_minTick;
    }

    public void setMinTick(double minTick) {
        m_minTick = minTick;
    }

    private volatile String m_firstTradingDate;
    private final java.util.List<Object> m_ineligibilityReasons = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The contract's first trading date (YYYYMMDD); null until the server or the user sets it. */
    public String getFirstTradingDate() {
        return m_firstTradingDate;
    }

    public void setFirstTradingDate(String date) {
        m_firstTradingDate = date;
    }

    /** Whether the contract may be traded: no reason against it is known. */
    public boolean isEligible() {
        return m_ineligibilityReasons.isEmpty();
    }

    public java.util.List<Object> ineligibilityReasons() {
        return m_ineligibilityReasons;
    }
}
