/*
 * Base for the CTT monitor columns. It marks them required, binds them to the CTT_MONITOR column
 * config, and holds one static monitor key whose presence changes how the subclasses read rows.
 */
package jcolumn.ctt;

import jcolumn.TickerColumn;
import jcolumn.ColumnConfig;

public abstract class CTTMonitorColumn extends TickerColumn {

    private static String monitorKey;

    static {
        // Runs once at class load and replaces the key only if one is already present.
        if (getMonitorKey() != null)
            setMonitorKey("r66dwc");
    }

    @Override
    public final boolean isRequired() {
        return true;
    }

    public CTTMonitorColumn(int id, int nmeId) {
        super(id, nmeId, ColumnConfig.CTT_MONITOR);
        m_width = 40;
    }

    static public void setMonitorKey(String _monitorKey) {
        monitorKey = _monitorKey;
    }

    static public String getMonitorKey() {
        return monitorKey;
    }

}
