package veldaren.plaf;

import java.awt.Font;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import jutils.ArString;

/**
 * The application's look and feel: Metal with the current palette's theme and the application's
 * UI delegates.
 */
public class JtsLookAndFeel extends MetalLookAndFeel {
    private static boolean s_listening;

    @Override
    public String getName() {
        return "Jts";
    }

    @Override
    public String getID() {
        return "Jts";
    }

    @Override
    public String getDescription() {
        return "The application's look and feel";
    }

    @Override
    public void initialize() {
        super.initialize();
        // initialize runs each time the look and feel is installed; the static guard keeps the two
        // UIManager listeners from being added a second time.
        if (!s_listening) {
            s_listening = true;
            UIManager.addPropertyChangeListener(new LookAndFeelListener());
            UIManager.addPropertyChangeListener(new PropertyEventRelay());
        }
    }

    @Override
    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);
        UIClasses classes = UIClasses.create();
        // Reads the list two entries at a time, key then class name; i + 1 < size skips a trailing
        // key that has no class name. With the 50 entries of create, i runs 0, 2, ..., 48.
        for (int i = 0; i + 1 < classes.size(); i += 2) {
            String className = classes.get(i + 1);
            // a delegate that the build leaves out keeps the Metal delegate
            if (isAvailable(className)) {
                table.put(classes.get(i), className);
            }
        }
    }

    @Override
    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);
        // getFont returns null when Label.font is missing, and then no bold variant is added.
        Font label = table.getFont("Label.font");
        if (label != null) {
            // Wrapping in FontUIResource marks the font as supplied by the look and feel, so a
            // later switch of look and feel may replace it on components.
            table.put("Label.font.bold", new FontUIResource(label.deriveFont(Font.BOLD)));
        }
        // The lambda looks Table.ascendingSortIcon up in the table each time it is called, not
        // once here.
        table.put("MosaicUIColorsstrategyBuilderShiftButtonIcon",
                (trader.common.IconResource) () -> table.getIcon("Table.ascendingSortIcon"));
    }

    private static boolean isAvailable(String className) {
        try {
            // With initialize set to false the class is only loaded, not initialised; LinkageError
            // covers a class that is found but whose dependencies cannot be linked.
            Class.forName(className, false, JtsLookAndFeel.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * A new look and feel or theme is carried into the windows that are already open.
     */
    static void handlePropertyChange(PropertyChangeEvent event) {
        // Other property names, and look and feels of other classes, are ignored.
        if ("lookAndFeel".equals(event.getPropertyName()) && event.getNewValue() instanceof JtsLookAndFeel) {
            // Frame.getFrames lists every frame the application created, hidden ones included, so
            // they all get the new delegates.
            for (Frame frame : Frame.getFrames()) {
                SwingUtilities.updateComponentTreeUI(frame);
            }
        }
    }

    @SuppressWarnings({ "AppengineEntityClassWithoutNoArgsInspection", "CloneOnConcreteClass" })
    static final class UIClasses extends ArString
    {
        private UIClasses()
        {
        }

        static UIClasses create()
        {
            // Every class name carries the package prefix; ButtonUI and ToggleButtonUI share one
            // delegate class.
            UIClasses classes = new UIClasses();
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
}
