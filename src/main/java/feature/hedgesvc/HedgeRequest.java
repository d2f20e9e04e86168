/*
 * Holds one hedge order's account, contract, size and side, all set once in the constructor.
 */
package feature.hedgesvc;

/**
 * A request to hedge one position of an account: its contract, size and the side ('1' buy,
 * '2' sell) of the hedge.
 */
public class HedgeRequest {

    private final Object m_account;
    private final Object m_contract;
    /**
     * A double, so fractional sizes are kept.
     */
    private final double m_position;
    /**
     * Stored as given; the constructor does not check the value.
     */
    private final char m_side;

    public HedgeRequest(Object account, Object contract, double position, char side) {
        m_account = account;
        m_contract = contract;
        m_position = position;
        m_side = side;
    }

    public Object getAccount() {
        return m_account;
    }

    public Object getContract() {
        return m_contract;
    }

    public double getPosition() {
        return m_position;
    }

    public char getSide() {
        return m_side;
    }
}
