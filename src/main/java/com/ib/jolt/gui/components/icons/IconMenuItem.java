package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * JMenuItem с възможност за добавяне на икона. Може да се настрои размера на иконата относно размера на шрифта.
 *
 * @param <ICON> типа на иконата, която очакваме
 * @see IconButton
 */
@DontObfuscate
public abstract class IconMenuItem<ICON extends Icon> extends JMenuItem
        implements FontTypeAwareIconIf<ICON, IconMenuItem<ICON>> {

    /**
     * Not final: it stays null when a guard value is present during construction.
     */
    private IconHost<ICON, IconMenuItem<ICON>> iconHost;

    /**
     * IconMenuItem
     * 
     * @param fontType {@linkplain FontTypeIf}
     * @param iconProvider {@linkplain IconProviderIf}
     * @param actionListener слушател за събитието, може да е null
     */
    public IconMenuItem(FontTypeIf fontType, IconProviderIf<ICON> iconProvider, ActionListener actionListener) {
        super();
        // The host is created only when IconHost reports no guard value.
        if (IconHost.getGuardValue() == null) {
            iconHost = createIconHost(iconProvider, fontType);
            if (actionListener == null) {
                return;
            }
        }
        // Reached with a non-null listener, or whenever a guard value is set.
        addActionListener(actionListener);
    }

    @Override
    public FontTypeAwareIconIf.AdjustingMode getAdjustingMode() {
        // Menu items size their icon through the preferred-size mode.
        return FontTypeAwareIconIf.AdjustingMode.PREFERRED_SIZE;
    }

    /**
     * @param iconProvider {@linkplain IconProviderIf}
     * @param fontType {@linkplain FontTypeIf}
     * @return новият {@linkplain IconHost}
     */
    abstract IconHost<ICON, IconMenuItem<ICON>> createIconHost(IconProviderIf<ICON> iconProvider,
            FontTypeIf fontType);

    @Override
    public void setIconDefaut(ICON icon) {
        super.setIcon(icon);
    }

    @Override
    public void setIconDisabled(ICON icon) {
        super.setDisabledIcon(icon);
    }

    @Override
    public void setIconRollOver(ICON icon) {
        super.setRolloverIcon(icon);
    }

    @Override
    public void setClickedIcon(ICON icon) {
        // The clicked state maps to Swing's pressed icon.
        super.setPressedIcon(icon);
    }

    @Override
    public IconMenuItem<ICON> getIconComponenet() {
        return IconMenuItem.this;
    }

    @Override
    public IconHost<ICON, IconMenuItem<ICON>> getIconHost() {
        return iconHost;
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        // Keeps the icon size in step with the new text.
        updateIconSize();
    }

    @Override
    public String toString() {
        return FontTypeAwareIconIf.toString(this);
    }

}
