/*
 * A menu item showing ImageIcons. IconMenuItem's constructor calls createIconHost only when
 * IconHost.getGuardValue() is null.
 */
package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * JMenuItem за показване на {@link ImageIcon} с възможност за управление на иконата спрямо размера на шрифта.
 */
@DontObfuscate
public class ImageIconMenuItem extends IconMenuItem<ImageIcon> {

    /**
     * Only a default icon is given, so the disabled, rollover and clicked icons are null; the
     * listener may be null.
     */
    public ImageIconMenuItem(FontTypeIf fontType, ImageIcon defaultIcon, ActionListener actionListener) {
        super(fontType, IconProviderIf.createIconProvider(defaultIcon), actionListener);
    }

    public ImageIconMenuItem(IconProviderIf<ImageIcon> iconProvider, FontTypeIf fontType,
            ActionListener actionListener) {
        super(fontType, iconProvider, actionListener);
    }

    @Override
    public IconHost<ImageIcon, IconMenuItem<ImageIcon>> createIconHost(IconProviderIf<ImageIcon> iconProvider,
            FontTypeIf fontType) {
        // Returns an ImageIconHost bound to this menu item and to the given provider and font
        // type.
        return new ImageIconHost<>(this, fontType, iconProvider);
    }

    /**
     * The icon is sized relative to the font, so the size is recalculated whenever the text
     * changes.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        updateIconSize();
    }

}
