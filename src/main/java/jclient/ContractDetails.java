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
}
