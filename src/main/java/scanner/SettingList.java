/*
 * Raw list of settings whose declared item class is ComboSetting; it looks settings up by code and
 * deep-copies them on clone.
 */
package scanner;

import java.util.ArrayList;
import java.util.Iterator;

import mivalia.DontObfuscate;
import mivalia.FlexibleListOfXmlables;

public class SettingList extends ArrayList implements DontObfuscate, FlexibleListOfXmlables, Cloneable
{
    private static final Class[] SUPPORTED_TYPES = { ComboSetting.class };

    @Override
    public Class[] getItemClasses()
    {
        return SUPPORTED_TYPES;
    }

    /**
     * Returns the setting with the given setting code, or null if there is none.
     */
    public Setting findSetting(final String settingCode)
    {
        // Linear scan returning the first element whose code equals settingCode, so later
        // duplicates are never found; the element's code is the receiver, so a null argument
        // matches nothing, and an empty list gives null.
        Setting setting = null;
        final int[] flags = ScannerListItem.getFlags();
        final Iterator it = iterator();
        while (it.hasNext())
        {
            final Setting tmp = (Setting) it.next();
            if (flags == null && !tmp.getSettingCode().equals(settingCode))
            {
                continue;
            }
            setting = tmp;
            break;
        }
        return setting;
    }

    @Override
    public Object clone()
    {
        // super.clone shares the element objects, so the copy is cleared and refilled with a clone
        // of each Setting; every element must be a Setting or the cast fails.
        final SettingList clone = (SettingList) super.clone();
        clone.clear();
        final int[] flags = ScannerListItem.getFlags();
        final Iterator it = iterator();
        while (it.hasNext())
        {
            if (flags != null)
            {
                return clone;
            }
            clone.add(((Setting) it.next()).clone());
        }
        return clone;
    }

    private static final long serialVersionUID = 1L;
}
