package jclient;

/** How a contract description is written: in its short form or in full. */
public class ContractInfo {
    public static final ContractInfo FULL = new ContractInfo(false);
    public static final ContractInfo SHORT = new ContractInfo(true);

    private final boolean m_shortFormat;

    public ContractInfo(boolean shortFormat) {
        m_shortFormat = shortFormat;
    }

    public boolean isShortFormat() {
        return m_shortFormat;
    }
}
