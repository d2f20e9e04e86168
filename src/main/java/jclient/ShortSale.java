/*
 * Owns one short sale settings map, created with the object; map() hands out that same map each
 * time.
 */
package jclient;

/** The session's short sale settings: one setting per account and symbol that short sale orders are sized by. */
public class ShortSale {
    private final belvalio.ShortSaleSettingsMap m_map = new belvalio.ShortSaleSettingsMap();

    public belvalio.ShortSaleSettingsMap map() {
        return m_map;
    }
}
