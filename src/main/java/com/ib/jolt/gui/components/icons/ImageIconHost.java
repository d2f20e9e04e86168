package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Хост на {@link ImageIcon} за JComponent (бутон, етикет, елемент от меню) с възможност за управление на иконата
 * спрямо размера на шрифта.<br>
 * Ако иконата вече има запомнения размер, не се прави нищо. Ако референтната икона има запомнения размер, тя се
 * преизползва, иначе се мащабира до него. Ако запомненият размер е под минималния, се ползва празната икона
 * {@linkplain ImageIconHost#emptyIcon}.
 * 
 * @param <T> компонентът, върху който е прикачена иконата
 */
@DontObfuscate
public class ImageIconHost<T extends JComponent & FontTypeAwareIconIf<ImageIcon, T>> extends IconHost<ImageIcon, T> {

    /** празна икона */
    private final static ImageIcon emptyIcon = new PlaceholderImageIcon(new byte[0]);

    /**
     * Конструктор с една подадена икона.
     * 
     * @param component компонента, върху който е прикачена иконата
     * @param fontType {@linkplain FontTypeIf}
     * @param defaultIcon {@link ImageIcon}
     */
    public ImageIconHost(T component, FontTypeIf fontType, ImageIcon defaultIcon) {
        super(component, fontType, defaultIcon);
    }

    /**
     * Конструктор с две подадени икони.
     * 
     * @param component компонента, върху който е прикачена иконата
     * @param fontType {@linkplain FontTypeIf}
     * @param defaultIcon {@link ImageIcon}
     * @param disabledIcon {@link ImageIcon}
     */
    public ImageIconHost(T component, FontTypeIf fontType, ImageIcon defaultIcon, ImageIcon disabledIcon) {
        super(component, fontType, defaultIcon, disabledIcon);
    }

    /**
     * @param component компонента, върху който е прикачена иконата
     * @param fontType {@linkplain FontTypeIf}
     * @param iconProvider {@link IconProviderIf}
     */
    public ImageIconHost(T component, FontTypeIf fontType, IconProviderIf<ImageIcon> iconProvider) {
        super(component, fontType, iconProvider);
    }

    /**
     * Fills the slot for iconType to match the remembered size lastWidth_ x lastHeight_; returns
     * true when a reference or scaled icon was stored, false when the icon already had that size.
     */
    @Override
    protected boolean scaleIconIfNeeded(IconProviderIf.IconTypes iconType) {
        String guardValue = IconHost.getGuardValue();
        ImageIcon icon = getIcon(iconType);
        int maxSize;
        if (guardValue == null) {
            if (icon != null) {
                ImageIcon trueSizeIcon = icon;
                int expectedWidth = trueSizeIcon.getIconWidth();
                int expectedHeight = trueSizeIcon.getIconHeight();
                // Already at the remembered size: nothing to do.
                if (expectedWidth == lastWidth_ && expectedHeight == lastHeight_) {
                    return false;
                }
                maxSize = getMinIconSize();
            } else {
                maxSize = getMinIconSize();
            }
            // The minimum is at least 1 px, so a zero or negative minimum still sends a 0x0
            // remembered size to the empty icon.
            int newSize = Math.max(1, maxSize);
            ImageIcon scaledIcon;
            // If either remembered side is below the minimum the shared empty icon is stored; with
            // minimum 8, a remembered 16x6 gets the empty icon.
            if (lastHeight_ < newSize || lastWidth_ < newSize) {
                icons_.set(iconType.ordinal(), emptyIcon);
            } else {
                ImageIcon refIcon = getRefIcon(iconType);
                // A reference icon already at the remembered size is reused as is, with no new
                // scaled image.
                if (refIcon.getIconWidth() == lastWidth_ && refIcon.getIconHeight() == lastHeight_) {
                    icons_.set(iconType.ordinal(), refIcon);
                    return true;
                }
                java.awt.Image img = refIcon.getImage();
                // Scales from the reference icon, not the current one, so repeated resizes do not
                // stack quality loss.
                java.awt.Image newimg = img.getScaledInstance(lastWidth_, lastHeight_, java.awt.Image.SCALE_SMOOTH);
                scaledIcon = new ImageIcon(newimg);
                icons_.set(iconType.ordinal(), scaledIcon);
                return true;
            }
        }
        // the icon as it was before the placeholder was set
        return !(icon == null
                || icon == emptyIcon);
    }

}
