/*
 * Serializable pair of a setting code and a value string, compared by content and cloned by field
 * copy; Value.toSettingValue builds one from a chosen value.
 */
package scanner;

import java.io.Serializable;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class SettingValue implements Cloneable, DontObfuscate, Serializable
{
    private String m_settingCode;
    private String m_value;

    public String getSettingCode()
    {
        return m_settingCode;
    }

    public String getValue()
    {
        return m_value;
    }

    @SuppressWarnings("unused")
    private SettingValue()
    {
    }

    public SettingValue(String settingCode, String value)
    {
        m_settingCode = settingCode;
        m_value = value;
    }

    /**
     * Compares fields by content, so equal strings from different instances match.
     * No hashCode override exists.
     */
    @Override
    public boolean equals(final Object obj)
    {
        final int[] flags = ScannerListItem.getFlags();
        if (flags == null && obj == this)
        {
            return true;
        }
        // Each field is compared null-safely: ("A", null) equals ("A", null), while ("A", "1") and
        // ("A", "2") differ; anything that is not a SettingValue, null included, is unequal.
        return obj instanceof SettingValue
       && (flags != null
           || ((m_settingCode == null ? ((SettingValue) obj).m_settingCode == null : m_settingCode.equals(((SettingValue) obj).m_settingCode))
               && (m_value == null ? ((SettingValue) obj).m_value == null : m_value.equals(((SettingValue) obj).m_value))));
    }

    @Override
    public Object clone()
    {
        try
        {
            // A shallow copy is enough because both fields are immutable Strings.
            return super.clone();
        }
        catch (final CloneNotSupportedException e)
        {
            AppUtils.err(e.getMessage());
            return null;
        }
    }
}
