/*
 * Display name and code pair for a selectable value; toString shows the display name, and
 * toSettingValue pairs the code with a setting code.
 */
package scanner;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class Value implements DontObfuscate, Cloneable
{
    public Value()
    {
    }

    public Value(final String displayName, final String valueCode)
    {
        m_displayName = displayName;
        m_valueCode = valueCode;
    }

    private String m_valueCode;
    private String m_displayName;

    public String getValueCode()
    {
        return m_valueCode;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public SettingValue toSettingValue(final String settingCode)
    {
        // A Value with code "Y" and setting code "S" gives SettingValue("S", "Y").
        return new SettingValue(settingCode, getValueCode());
    }

    @Override
    public String toString()
    {
        // Returns null while the display name is unset, as after the no-argument constructor.
        return getDisplayName();
    }

    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (final CloneNotSupportedException e)
        {
            AppUtils.err(e.getMessage());
            return null;
        }
    }
}
