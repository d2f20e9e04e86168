/*
 * A button whose icons are ImageIcons. Each constructor funnels into the provider-based one, and
 * createIconHost pairs the button with an ImageIconHost that sizes the icon.
 */
package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * JButton за показване на {@link ImageIcon} с възможност за управление на иконата спрямо размера на шрифта.
 */
@DontObfuscate
public class ImageIconButton extends IconButton<ImageIcon> {

    /**
     * Only a default icon is given; the disabled icon, listener and tooltip are all null.
     */
    public ImageIconButton(FontTypeIf fontType, ImageIcon defaultIcon) {
        this(fontType, defaultIcon, null, null, null);
    }

    public ImageIconButton(FontTypeIf fontType, ImageIcon defaultIcon, ImageIcon disabledIcon,
            ActionListener actionListener, String toolTipText) {
        // The argument order differs here: the provider comes first, then font type, tooltip and
        // listener. The superclass takes the font type first.
        this(IconProviderIf.createIconProvider(defaultIcon, disabledIcon), fontType, toolTipText, actionListener);
    }

    public ImageIconButton(IconProviderIf<ImageIcon> iconProvider, FontTypeIf fontType, String toolTipText,
            ActionListener actionListener) {
        super(fontType, iconProvider, toolTipText, actionListener);
    }

    @Override
    public IconHost<ImageIcon, IconButton<ImageIcon>> createIconHost(IconProviderIf<ImageIcon> iconProvider,
            FontTypeIf fontType) {
        // The host is bound to this button, its font type and the given provider.
        return new ImageIconHost<>(this, fontType, iconProvider);
    }

}
