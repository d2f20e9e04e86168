/*
 * Sizes a component's icons to its font type. The unscaled reference icons stay in refIcons_ while
 * icons_ holds the icons in use, both indexed by IconTypes ordinal. updateIconSize works out the
 * target size, records it in lastWidth_ and lastHeight_, and has the subclass scale every type
 * that has a reference through scaleIconIfNeeded. When any icon changed, it hands all the icons to
 * the component and lays the component out again. The constructor installs the unscaled icons at
 * once.
 */
package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Keeps the reference icons of a component and the icons scaled to the height of its font type
 * (label height times the height ratio, plus the component's height difference; the width keeps the
 * default icon's proportions), and hands the scaled icons to the component.
 *
 * @param <ICON> the icon type
 * @param <T> the component the icons are shown on
 */
@DontObfuscate
public abstract class IconHost<ICON extends Icon, T extends JComponent & FontTypeAwareIconIf<ICON, T>> implements IconProviderIf<ICON> {
    private static String guardValue;

    protected final T component_;
    private final List<ICON> refIcons_;
    protected final List<ICON> icons_;
    private FontTypeIf fontType_;
    private double heightRatio_ = FontTypeAwareIconIf.DEFAULT_HEIGHT_RATIO;
    /**
     * -1 never matches a computed size, which is at least 0, so the first updateIconSize call
     * always scales.
     */
    protected int lastWidth_ = -1;
    protected int lastHeight_ = -1;

    protected IconHost(T component, FontTypeIf fontType, ICON defaultIcon) {
        this(component, fontType, IconProviderIf.createIconProvider(defaultIcon));
    }

    protected IconHost(T component, FontTypeIf fontType, ICON defaultIcon, ICON disabledIcon) {
        this(component, fontType, IconProviderIf.createIconProvider(defaultIcon, disabledIcon));
    }

    protected IconHost(T component, FontTypeIf fontType, IconProviderIf<ICON> iconProvider) {
        component_ = component;
        fontType_ = fontType;
        // The provider's icons are copied into a list of their own, so the references stay as
        // given however icons_ changes later.
        refIcons_ = new ArrayList<ICON>(IconProviderIf.asList(iconProvider));
        icons_ = new ArrayList<ICON>(refIcons_);
        installIcons();
    }

    public static String getGuardValue() {
        return guardValue;
    }

    /**
     * Brings the icon of the type to the remembered size lastWidth_ x lastHeight_.
     * @return whether the stored icon changed
     */
    protected abstract boolean scaleIconIfNeeded(IconProviderIf.IconTypes iconType);

    protected ICON getIcon(IconProviderIf.IconTypes iconType) {
        return icons_.get(iconType.ordinal());
    }

    protected ICON getRefIcon(IconProviderIf.IconTypes iconType) {
        return refIcons_.get(iconType.ordinal());
    }

    protected int getMinIconSize() {
        return component_.getMinIconSize();
    }

    public FontTypeIf getFontType() {
        return fontType_;
    }

    public double getHeightRatio() {
        return heightRatio_;
    }

    /**
     * Rescales at once with the current font type.
     */
    public void setHeightRatio(double ratio) {
        heightRatio_ = ratio;
        updateIconSize();
    }

    /** Width over height of the default reference icon (1 when there is none). */
    public double getDimensionRatio() {
        ICON ref = getRefIcon(IconProviderIf.IconTypes.DEFAULT);
        // Example: a 32x16 reference gives 2.0; a zero or negative height falls back to 1 so that
        // it is never divided by.
        return ref == null || ref.getIconHeight() <= 0 ? 1.0 : (double) ref.getIconWidth() / ref.getIconHeight();
    }

    public boolean updateIconSize() {
        return updateIconSize(fontType_);
    }

    /** Scales the icons to the font type, which becomes the current one; false when nothing changed. */
    public boolean updateIconSize(FontTypeIf fontType) {
        // A null font type changes nothing and keeps the current one.
        if (fontType == null) {
            return false;
        }
        fontType_ = fontType;
        // Example with a ratio of 1.0: a label height of 14 and a height difference of 2 give 16,
        // and with a 32x16 reference the width becomes 32. A negative sum clamps to 0.
        int height = Math.max(0, (int) Math.round(fontType.getLabelHeight() * heightRatio_) + component_.getHeightDiff());
        int width = (int) Math.round(height * getDimensionRatio());
        // When the size is the same as last time, the subclass isn't asked to scale and the
        // component is left alone.
        if (width == lastWidth_ && height == lastHeight_) {
            return false;
        }
        // These are stored before the loop because scaleIconIfNeeded reads its target size from
        // these fields.
        lastWidth_ = width;
        lastHeight_ = height;
        boolean changed = false;
        // Types without a reference icon are skipped; a single changed icon is enough to reinstall
        // all four.
        for (IconProviderIf.IconTypes type : IconProviderIf.IconTypes.values()) {
            if (getRefIcon(type) != null) {
                changed |= scaleIconIfNeeded(type);
            }
        }
        if (changed) {
            installIcons();
            // The component's own size follows the new icon size only in PREFERRED_SIZE mode.
            if (component_.getAdjustingMode() == FontTypeAwareIconIf.AdjustingMode.PREFERRED_SIZE) {
                component_.updateComponentDimensions(new Dimension(width, height));
            }
            component_.revalidate();
            component_.repaint();
        }
        return changed;
    }

    private void installIcons() {
        component_.setIconDefaut(getIconDefault());
        component_.setIconDisabled(getIconDisabled());
        component_.setIconRollOver(getIconRollOver());
        component_.setClickedIcon(getIconCkicked());
    }

    @Override
    public ICON getIconDefault() {
        return getIcon(IconProviderIf.IconTypes.DEFAULT);
    }

    @Override
    public ICON getIconDisabled() {
        return getIcon(IconProviderIf.IconTypes.DISABLED);
    }

    @Override
    public ICON getIconRollOver() {
        return getIcon(IconProviderIf.IconTypes.ROLLOVER);
    }

    @Override
    public ICON getIconCkicked() {
        return getIcon(IconProviderIf.IconTypes.CLICKED);
    }
}
