/*
 * Holds one flag, fixed at construction; true means the client's combo positions are read instead
 * of the account's own.
 */
package portfolio.xml;

/**
 * How the risk service reads one portfolio: from the account's own positions, or from the client's
 * combo positions.
 */
public class AccountConfig {

    private final boolean m_useClientPositions;

    public AccountConfig(boolean useClientPositions) {
        m_useClientPositions = useClientPositions;
    }

    public boolean useClientPositions() {
        return m_useClientPositions;
    }
}
