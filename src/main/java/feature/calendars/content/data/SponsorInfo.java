/*
 * Names a sponsor and tells sponsor rows apart by the contract's security type. A null contract,
 * or a contract of any other type, counts as not sponsored.
 */
package feature.calendars.content.data;

import jclient.MarketData;

/**
 * The sponsor of an economic event, and whether a calendar row is a sponsor's row rather than a
 * contract's.
 */
public class SponsorInfo {

    public static final String SPONSOR_SEC_TYPE = "SPONSOR";

    private final String m_name;

    public SponsorInfo(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public static boolean isSponsored(MarketData contract) {
        return contract != null && SPONSOR_SEC_TYPE.equals(contract.getSecType());
    }
}
