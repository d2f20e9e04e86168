package veldaren.plaf;

import jutils.ArString;

@SuppressWarnings({ "AppengineEntityClassWithoutNoArgsInspection", "CloneOnConcreteClass" })
final class JtsLookAndFeel$UIClasses extends ArString
{
    private JtsLookAndFeel$UIClasses()
    {
    }

    // Key and class name are appended one after the other, so the list alternates key, class name.
    public void addUIClassPair(String uiKey, String uiClassName)
    {
        super.add(uiKey);
        super.add(uiClassName);
    }
}
