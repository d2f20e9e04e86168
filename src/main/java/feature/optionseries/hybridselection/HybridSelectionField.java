package feature.optionseries.hybridselection;

import feature.font.FontType;
import feature.optionseries.SeriesLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.PanelUI;

import veldaren.ArrowIcon;

import jutils.AppUtils;
import jutils.ColorPalette;

import trader.common.ComponentUtils;
import trader.common.tag.TagConstants;

import twslaunch.trader.common.Disposable;

/**
 * The collapsed selector field itself: a single-line strip that shows the
 * current selection summary (the {@link SeriesLabel}) plus an
 * {@link ArrowIcon} hint. Clicking on it toggles the
 * {@link HybridSelectionPopup} drop-down, which hosts the actual list and
 * option controls.
 *
 * <p>The field supports a classic and a white look and listens to
 * focus to swap colours. Its {@link PanelUI} ({@link #getUI()} override)
 * is the {@link HybridSelectionTheme} theme.
 */
public class HybridSelectionField extends JPanel implements Disposable {

    /**
     * Null whenever no popup is open; togglePopup sets it and onDialogClose clears it, which is
     * all isPopupShowing reads.
     */
    private HybridSelectionPopup popup;
    private final HybridSelectionModel<?> model;
    private final SeriesLabel textLabel;
    private final HybridSelectionTheme theme;
    private final ArrowIcon arrowIcon;
    private final JLabel iconLabel;
    private final Component glue;
    private boolean classicTheme;
    private boolean whiteTheme;

    protected HybridSelectionModel<?> getModel() {
        return model;
    }

    private FontType fontType;

    public FontType getFontType() {
        // An unset font type is reported as FontType.OPTION_CHAIN here.
        AppUtils[] flags = HybridOption.guards();
        FontType type = fontType;
        if (flags == null) {
            type = type != null ? fontType : FontType.OPTION_CHAIN;
        }
        return type;
    }

    public HybridSelectionField(HybridSelectionModel<?> model) {
        arrowIcon = new ArrowIcon();
        glue = Box.createHorizontalGlue();
        this.model = model;
        // Text, glue and arrow run in reading order.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        textLabel = new SeriesLabel();
        iconLabel = new SeriesLabel(arrowIcon);
        // The 3px left inset keeps the arrow from touching the text.
        iconLabel.setBorder(new EmptyBorder(1, 3, 1, 0));
        add(textLabel);
        add(glue);
        // Hidden glue keeps the arrow right after the text; applyWhiteTheme shows it to push the
        // arrow to the right edge.
        glue.setVisible(false);
        add(iconLabel);
        setBorder(new EmptyBorder(2, 4, 2, 2));
        addMouseListener(new FieldMouseListener(this));
        setFocusable(true);
        setRequestFocusEnabled(true);
        addFocusListener(new FieldFocusListener(this));
        // The theme must exist before the normal colours are read from it and before getUI can
        // return it.
        theme = new HybridSelectionTheme(null);
        setForeground(theme.getNormalForeground());
        setBackground(theme.getNormalBackground());
        // Registration is required because getToolTipText is overridden without setToolTipText,
        // which is what would otherwise register the field.
        ToolTipManager.sharedInstance()
            .registerComponent(this);
    }

    /**
     * Re-applies the select-mode colours to the open popup, if any.
     */
    public void refreshPopupColors() {
        AppUtils[] flags = HybridOption.guards();
        if (flags == null && popup == null) {
            return;
        }
        // Colours are painted onto the popup's panels, so this is only meaningful while a popup is
        // open.
        popup.updateSelectionColors();
    }

    /**
     * Re-syncs the open popup's tri-state "Select All" checkbox to current
     * list selection, if a popup is open.
     */
    public void refreshPopupSelection() {
        AppUtils[] flags = HybridOption.guards();
        if (flags == null && popup == null) {
            return;
        }
        popup.syncSelectAll();
    }

    /**
     * Tooltip lists the selected values comma-separated (or the
     * empty-selection tag if nothing is selected). When the model has an
     * active option, the tip is just the display name of its active value.
     */
    @Override
    public String getToolTipText() {
        AppUtils[] flags = HybridOption.guards();
        StringBuffer tip = new StringBuffer();
        HybridOption singleValue = model.getActiveOption();
        if (flags == null && singleValue != null) {
            tip.append(model.getActiveValue().getDisplayName());
            return AppUtils.wrapHtml(AppUtils.breakLines(tip.toString(), "<br>"));
        }
        // Selected values are joined in list order, e.g. A, B, C gives "A, B, C"; the result is
        // HTML-wrapped with line breaks.
        Object[] selected = model.getList().getSelectedValues();
        int i = selected.length;
        if (flags == null) {
            if (i == 0) {
                tip.append(TagConstants.NOTHING_SELECTED.getText());
                return AppUtils.wrapHtml(AppUtils.breakLines(tip.toString(), "<br>"));
            }
            i = 0;
        }
        int j = i;
        do {
            if (j >= selected.length) {
                break;
            }
            // The separator goes only between items, never before the first.
            if (j > 0) {
                tip.append(", ");
            }
            tip.append(selected[j]);
            j++;
        } while (flags == null);
        return AppUtils.wrapHtml(AppUtils.breakLines(tip.toString(), "<br>"));
    }

    public void setLabelText(String s) {
        textLabel.setText(s);
    }

    /** {@code false} when the underlying {@link HybridSelectionModel} cannot be
     *  selected — disables the popup-toggle click. */
    private boolean isSelectable() {
        return model.isSelectable();
    }

    public void onClicked() {
        togglePopup((Point) null);
    }

    /**
     * Show or hide the popup at the supplied location (or anchor under
     * the field when {@code null} is passed). No-ops if the underlying
     * {@link HybridSelectionModel} cannot be selected.
     */
    public void togglePopup(Point point) {
        AppUtils[] flags = HybridOption.guards();
        if (flags == null && !isSelectable()) {
            return;
        }
        if (flags == null && popup == null) {
            // The model is prepared before the popup is built because the popup constructor reads
            // its list, options and select-all support.
            model.preparePopup();
            HybridSelectionPopup ip = new HybridSelectionPopup(model, point);
            // Assigned before showing so isPopupShowing is already true while the popup becomes
            // visible.
            popup = ip;
            popup.setVisible(true);
            model.getList()
                .onPopupOpened();
        } else {
            closePopup();
        }
    }

    public void closePopup() {
        AppUtils[] flags = HybridOption.guards();
        if (flags != null || popup != null) {
            // Disposing the popup also calls onDialogClose on this field; calling it again only
            // re-nulls the reference.
            popup.dispose();
            onDialogClose();
        }
    }

    /**
     * The argument must be non-null; its font is read immediately.
     */
    public void setFontType(FontType fontType) {
        this.fontType = fontType;
        setFont(this.fontType.font());
        ComponentUtils.applyFont(this.fontType.font(), this);
    }

    @Override
    public void destroy() {
        // Only the popup reference is dropped; an open popup window is not disposed here.
        onDialogClose();
    }

    public void onDialogClose() {
        popup = null;
    }

    public boolean isPopupShowing() {
        return popup != null;
    }

    public HybridSelectionTheme getTheme() {
        return theme;
    }

    /** Switch to the classic look. */
    public void applyClassicTheme() {
        // While this flag is set, resetColors never restores the normal colours.
        classicTheme = true;
        setBackground(ColorPalette.classicBackground);
        theme.setThemeKey("Classic");
        arrowIcon.setBackgroundColor(Color.BLACK);
    }

    /** Switch to the white look. */
    public void applyWhiteTheme() {
        setBackground(Color.WHITE);
        setForeground(Color.BLACK);
        glue.setVisible(true);
        arrowIcon.setBackgroundColor(Color.BLACK);
        // Once set, applyColors, resetColors and updateFocusStyle leave the colours as painted
        // here.
        whiteTheme = true;
    }

    /** Hide the arrow icon when the underlying {@link HybridSelectionModel} is
     *  not selectable. */
    public void updateIconVisibility() {
        AppUtils[] flags = HybridOption.guards();
        if (flags == null && isSelectable()) {
            iconLabel.setVisible(true);
        } else {
            iconLabel.setVisible(false);
        }
    }

    /** Switches the field to its active colours. */
    private void applyColors() {
        AppUtils[] flags = HybridOption.guards();
        boolean selectable = isSelectable();
        if (flags == null) {
            // A non-selectable or white-themed field keeps its current colours.
            if (!selectable || whiteTheme) {
                return;
            }
            setForeground(theme.getActiveForeground());
        }
        if (flags == null ? classicTheme : selectable) {
            setBackground(ColorPalette.classicBackground);
            if (flags != null) {
                setBackground(theme.getActiveBackground());
            }
        } else {
            setBackground(theme.getActiveBackground());
        }
        arrowIcon.enableHighlight();
        // Runs last so the selection-state highlight overrides the active colours just set.
        updateFocusStyle();
    }

    /** Switches the field back to its normal colours. */
    private void resetColors() {
        AppUtils[] flags = HybridOption.guards();
        if (classicTheme) {
            return;
        }
        if (flags == null && (!isSelectable() || whiteTheme)) {
            return;
        }
        setForeground(theme.getNormalForeground());
        setBackground(theme.getNormalBackground());
        arrowIcon.disableHighlight();
        updateFocusStyle();
    }

    /** Paints the field highlighted with white text while the list's
     *  selection state is zero; otherwise clears the label override. */
    public void updateFocusStyle() {
        AppUtils[] flags = HybridOption.guards();
        if (flags == null) {
            if (whiteTheme) {
                return;
            }
            if (classicTheme) {
                // Restores the classic background first so the state check below starts from
                // classic colours.
                applyClassicTheme();
            }
        }
        int state = flags == null ? model.getList().getSelectionState() : (whiteTheme ? 1 : 0);
        // State 0 paints the highlight with white text and arrow; the "noDistinctFg" property is
        // set only while that highlight is shown and removed otherwise.
        if (state == 0) {
            setBackground(ColorPalette.highlightBackground);
            textLabel.putClientProperty("noDistinctFg", Boolean.TRUE);
            textLabel.setForeground(Color.WHITE);
            arrowIcon.setBackgroundColor(Color.WHITE);
            arrowIcon.disableHighlight();
            if (flags == null) {
                return;
            }
        }
        textLabel.putClientProperty("noDistinctFg", null);
    }

    @Override
    public PanelUI getUI() {
        // Returns null until the constructor has assigned the theme.
        return getTheme();
    }

    /**
     * Package-level access to the private colour switches for helpers in this package.
     */
    static void applyColorsFrom(HybridSelectionField ip) {
        ip.applyColors();
    }

    static void resetColorsFrom(HybridSelectionField ip) {
        ip.resetColors();
    }
}
