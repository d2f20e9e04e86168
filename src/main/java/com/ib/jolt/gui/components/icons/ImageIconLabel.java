/*
 * A label showing ImageIcons. Its constructors build a FixedIconProvider from the default and
 * disabled icons and pass it to IconLabel, whose constructor calls createIconHost and then sets
 * the tooltip.
 */
package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import javax.swing.ImageIcon;

/**
 * JLabel за показване на {@link ImageIcon} с възможност за управление на иконата спрямо размера на шрифта.
 */
@DontObfuscate
public class ImageIconLabel extends IconLabel<ImageIcon> {

    /**
     * Only a default icon is given; the disabled icon and tooltip are null.
     */
    public ImageIconLabel(FontTypeIf fontType, ImageIcon defaultIcon) {
        this(fontType, defaultIcon, null, null);
    }

    public ImageIconLabel(FontTypeIf fontType, ImageIcon defaultIcon, ImageIcon disabledIcon, String toolTipText) {
        this(fontType, IconProviderIf.createIconProvider(defaultIcon, disabledIcon), toolTipText);
    }

    public ImageIconLabel(FontTypeIf fontType, IconProviderIf<ImageIcon> iconProvider, String toolTipText) {
        super(fontType, iconProvider, toolTipText);
    }

    /**
     * IconLabel's constructor calls this before the body of this subclass's constructor runs, so
     * it must not rely on state set there.
     */
    @Override
    public IconHost<ImageIcon, IconLabel<ImageIcon>> createIconHost(IconProviderIf<ImageIcon> iconProvider,
            FontTypeIf fontType) {
        return new ImageIconHost<>(this, fontType, iconProvider);
    }

}
