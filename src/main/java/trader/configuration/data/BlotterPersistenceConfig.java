/*
 * Holds either a settings key with its store or a hotkey manager with a column set, depending on
 * which constructor ran; the other fields stay null. The store, manager and columns are transient,
 * so serializers that skip transient fields keep only the key.
 */
package trader.configuration.data;

import jcolumn.Columns;
import mivalia.DontObfuscate;
import pelbetec.HotkeyMgr;
import trader.common.SettingsStore;

/** Which blotter columns and hotkeys are kept between sessions. */
public class BlotterPersistenceConfig implements DontObfuscate
{
    private String m_key;
    private transient SettingsStore m_store;
    private transient HotkeyMgr m_hotkeyMgr;
    private transient Columns m_columns;

    /**
     * Leaves every field null.
     */
    public BlotterPersistenceConfig()
    {
    }

    public BlotterPersistenceConfig(String key, SettingsStore store)
    {
        m_key = key;
        m_store = store;
    }

    public BlotterPersistenceConfig(HotkeyMgr hotkeyMgr, Columns columns)
    {
        m_hotkeyMgr = hotkeyMgr;
        m_columns = columns;
    }

    public String getKey()
    {
        return m_key;
    }

    public SettingsStore getStore()
    {
        return m_store;
    }

    public HotkeyMgr getHotkeyMgr()
    {
        return m_hotkeyMgr;
    }

    public Columns getColumns()
    {
        return m_columns;
    }
}
