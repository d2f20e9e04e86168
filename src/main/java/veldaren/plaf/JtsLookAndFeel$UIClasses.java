package veldaren.plaf;

import jutils.ArString;

@SuppressWarnings({ "AppengineEntityClassWithoutNoArgsInspection", "CloneOnConcreteClass" })
final class JtsLookAndFeel$UIClasses extends ArString
{
    private JtsLookAndFeel$UIClasses()
    {
    }

    static JtsLookAndFeel$UIClasses create()
    {
        JtsLookAndFeel$UIClasses classes = new JtsLookAndFeel$UIClasses();
        String pkg = "veldaren.plaf.";
        classes.addUIClassPair("ButtonUI", pkg + "JtsRoundedButtonUI");
        classes.addUIClassPair("ToggleButtonUI", pkg + "JtsRoundedButtonUI");
        classes.addUIClassPair("CheckBoxUI", pkg + "JtsCheckBoxUI");
        classes.addUIClassPair("RadioButtonUI", pkg + "JtsRadioButtonUI");
        classes.addUIClassPair("ComboBoxUI", pkg + "JtsComboBoxUI");
        classes.addUIClassPair("LabelUI", pkg + "JtsLabelUI");
        classes.addUIClassPair("MenuUI", pkg + "JtsMenuUI");
        classes.addUIClassPair("MenuItemUI", pkg + "JtsMenuItemUI");
        classes.addUIClassPair("CheckBoxMenuItemUI", pkg + "JtsCheckBoxMenuItemUI");
        classes.addUIClassPair("RadioButtonMenuItemUI", pkg + "JtsRadioButtonMenuItemUI");
        classes.addUIClassPair("ScrollBarUI", pkg + "JtsScrollBarUI");
        classes.addUIClassPair("ScrollPaneUI", pkg + "JtsScrollPaneUI");
        classes.addUIClassPair("SplitPaneUI", pkg + "JtsSplitPaneUI");
        classes.addUIClassPair("SliderUI", pkg + "JtsSliderUI");
        classes.addUIClassPair("SpinnerUI", pkg + "JtsSpinnerUI");
        classes.addUIClassPair("TextAreaUI", pkg + "JtsTextAreaUI");
        classes.addUIClassPair("FormattedTextFieldUI", pkg + "JtsFormattedTextFieldUI");
        classes.addUIClassPair("PasswordFieldUI", pkg + "JtsPasswordFieldUI");
        classes.addUIClassPair("EditorPaneUI", pkg + "JtsEditorPaneUI");
        classes.addUIClassPair("PanelUI", pkg + "JtsPanelUI");
        classes.addUIClassPair("TableHeaderUI", pkg + "JtsTableHeaderUI");
        classes.addUIClassPair("TableUI", pkg + "CellSelectionTableUI");
        classes.addUIClassPair("TextFieldUI", pkg + "JtsTextFieldUI");
        classes.addUIClassPair("InternalFrameUI", pkg + "JtsInternalFrameUI");
        classes.addUIClassPair("RootPaneUI", pkg + "BladeRootPaneUI");
        return classes;
    }

    // Key and class name are appended one after the other, so the list alternates key, class name.
    public void addUIClassPair(String uiKey, String uiClassName)
    {
        super.add(uiKey);
        super.add(uiClassName);
    }
}
