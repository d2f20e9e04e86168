/*
 * Immutable record of an instrument's descriptive values. The full constructor sets every figure,
 * and the short one sets only the name and sector.
 */
package jsecdef;

/**
 * Descriptive data of an instrument (such as a fund): its name and its sector or family, and a
 * fund's figures: its size (in millions), industry, and its front load, deferred load and
 * redemption charge (the highest, in percent; 0 when it has none).
 */
public class InstrumentInfo {

    private final String m_name;
    private final String m_sector;
    private final double m_size;
    private final String m_industry;
    private final double m_frontLoad;
    private final double m_deferredLoad;
    /**
     * Like the two loads, kept exactly as given, with no range check.
     */
    private final double m_redemptionCharge;

    public InstrumentInfo(String name, String sector) {
        // Name-and-sector form for instruments without fund figures. The size and the three
        // charges become 0, which reads as none, and the industry stays null.
        this(name, sector, 0, null, 0, 0, 0);
    }

    public InstrumentInfo(String name, String sector, double size, String industry, double frontLoad, double deferredLoad, double redemptionCharge) {
        m_name = name;
        m_sector = sector;
        m_size = size;
        m_industry = industry;
        m_frontLoad = frontLoad;
        m_deferredLoad = deferredLoad;
        m_redemptionCharge = redemptionCharge;
    }

    public String getName() {
        return m_name;
    }

    public String getSector() {
        return m_sector;
    }

    public double getSize() {
        return m_size;
    }

    public String getIndustry() {
        return m_industry;
    }

    public double getFrontLoad() {
        return m_frontLoad;
    }

    public double getDeferredLoad() {
        return m_deferredLoad;
    }

    public double getRedemptionCharge() {
        return m_redemptionCharge;
    }
}
