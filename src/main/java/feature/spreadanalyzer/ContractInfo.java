/*
 * An immutable record of a contract's id, position type and security type, all set once in the
 * constructor; SpreadAnalyzerEcsWrapper files these records by the id that getConid returns.
 */
package feature.spreadanalyzer;

import jfix.PositionType;

/** What the spread analyzer knows of a contract it has no market data for: its types. */
public class ContractInfo {
    private final int m_conid;
    private final PositionType m_positionType;
    private final String m_secType;

    public ContractInfo(int conid, PositionType positionType, String secType) {
        m_conid = conid;
        m_positionType = positionType;
        m_secType = secType;
    }

    public int getConid() {
        return m_conid;
    }

    public PositionType getPositionType() {
        return m_positionType;
    }

    public String getSecType() {
        return m_secType;
    }
}
