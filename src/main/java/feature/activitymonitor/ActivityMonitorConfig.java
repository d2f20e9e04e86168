/*
 * Carries a monitor's name and a column manager alongside the menu and toolbar settings of the
 * base class; init fills in a column manager only when none was set.
 */
package feature.activitymonitor;

import belvalio.Settings;
import jclient.ClientSession;
import jexec.ExecTableColumnMgr;
import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of an activity monitor; the monitors of the layout library are told apart by
 * their names and share the main monitor's column manager.
 */
public class ActivityMonitorConfig extends AbstractMenuToolbarConfiguration {

    private String m_name;
    /**
     * Transient, so Java serialization skips it; init recreates one when it is null.
     */
    private transient ExecTableColumnMgr m_columnMgr;

    @Override
    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public ExecTableColumnMgr getColumnMgr() {
        return m_columnMgr;
    }

    public void setColumnMgr(ExecTableColumnMgr columnMgr) {
        m_columnMgr = columnMgr;
    }

    @Override
    public void init(ClientSession session, Settings settings) {
        super.init(session, settings);
        // Calling setColumnMgr before init keeps that shared manager; a call after init replaces
        // the one created here.
        if (m_columnMgr == null) {
            m_columnMgr = new ExecTableColumnMgr();
        }
    }
}
