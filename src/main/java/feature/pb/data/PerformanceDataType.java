/*
 * Each constant carries one flag, read through hidesWarnings: DETAILS leaves the warnings icon
 * shown and CHART hides it.
 */
package feature.pb.data;

/** What a performance panel shows under its header: the detail values or a chart. */
public enum PerformanceDataType {
    DETAILS(false), CHART(true);

    private final boolean m_hidesWarnings;

    PerformanceDataType(boolean hidesWarnings) {
        m_hidesWarnings = hidesWarnings;
    }

    /** A chart has no room for the data warnings, so their icon stays hidden. */
    public boolean hidesWarnings() {
        return m_hidesWarnings;
    }
}
