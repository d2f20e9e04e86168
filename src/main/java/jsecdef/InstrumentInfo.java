package jsecdef;

/**
 * Descriptive data of an instrument (such as a fund): its name and its sector or family.
 */
public class InstrumentInfo {

    private final String m_name;
    private final String m_sector;

    public InstrumentInfo(String name, String sector) {
        m_name = name;
        m_sector = sector;
    }

    public String getName() {
        return m_name;
    }

    public String getSector() {
        return m_sector;
    }
}
