/*
 * Names the period a figure covers. The parser reads it from a "long/short" value; with no slash,
 * both names get the same text, so the short name is never missing when a period is set.
 */
package feature.calendars.content.data;

/**
 * The period an economic figure covers, such as a month or a quarter.
 */
public class PeriodInfo {

    /** A period by its long and short names, e.g. "November" and "Nov". */
    public static class Period {
        private final String m_longName;
        private final String m_shortName;

        public Period(String longName, String shortName) {
            m_longName = longName;
            m_shortName = shortName;
        }

        public String getLongName() {
            return m_longName;
        }

        public String getShortName() {
            return m_shortName;
        }
    }

    private final Period m_actualPeriod;

    public PeriodInfo(Period actualPeriod) {
        m_actualPeriod = actualPeriod;
    }

    public Period getActualPeriod() {
        return m_actualPeriod;
    }
}
