/*
 * Named setting with a code and a display name, cloned by field copy; both fields are immutable
 * Strings, so the copy shares nothing that can change.
 */
package scanner;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class Setting implements Cloneable, DontObfuscate
{
    private static final long serialVersionUID = 1L;
    private String m_settingCode;
    private String m_displayName;

    public String getSettingCode()
    {
        return m_settingCode;
    }

    public String getDisplayName()
    {
        return m_displayName;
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
